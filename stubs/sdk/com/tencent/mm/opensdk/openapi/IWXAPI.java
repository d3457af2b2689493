/*
 * Stand-in for the WeChat open SDK's API interface (a billing service: a plain stand-in, as the served SDK needs the payment app and its servers), with only what the charge code calls.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
