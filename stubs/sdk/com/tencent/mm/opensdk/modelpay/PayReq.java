/*
 * Stand-in for the WeChat open SDK's pay request (a billing service: a plain stand-in, as the served SDK needs the payment app and its servers), with only the fields the charge code sets.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
