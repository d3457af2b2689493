/*
 * resultState defaults to 1 when absent, so only an explicit 0 in the JSON reply updates the
 * cached ldbit.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.CoinRechargeCallback;

import org.json.JSONObject;

/** A credited recharge's new coin total goes into the cached home data, and to the home page, before the callback. */
class CheckOrderApiCallback implements ApiCallBack {
    final ActiveModel model;
    final CoinRechargeCallback callback;

    CheckOrderApiCallback(ActiveModel model, CoinRechargeCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        // A null or malformed reply, or a credited one without ldbit, throws here and is only
        // logged; the callback still receives the raw reply.
        try {
            JSONObject reply = new JSONObject(result);
            if (reply.optInt("resultState", 1) == 0 && model.activeCenterResult != null) {
                model.activeCenterResult.ldbit = reply.getString("ldbit");
                if (model.activeMainPageListener != null) {
                    model.activeMainPageListener.onMainPageResult(model.activeCenterResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.callback(result);
    }
}
