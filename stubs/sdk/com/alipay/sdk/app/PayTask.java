/*
 * Stand-in for the Alipay SDK's PayTask (a billing service: a plain stand-in, as the served SDK needs the payment app and its servers), with only what the charge code calls.
 * No Alipay app here: every payment answers "6001" (the player cancelled).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
