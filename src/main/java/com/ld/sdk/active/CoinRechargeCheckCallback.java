package com.ld.sdk.active;

import android.app.Dialog;

import com.ld.sdk.active.api.CoinRechargeCallback;

import org.json.JSONObject;

/**
 * Checks a paid recharge again 3 s later while the reply says not yet credited (resultState not
 * 0) and the model's budget lasts; then closes the progress dialog and passes the last reply on.
 */
class CoinRechargeCheckCallback implements CoinRechargeCallback {
    final CoinRechargePayCallback payCallback;
    final Dialog dialog;
    final String billno;

    CoinRechargeCheckCallback(CoinRechargePayCallback payCallback, Dialog dialog, String billno, String gameid) {
        this.payCallback = payCallback;
        this.dialog = dialog;
        this.billno = billno;
    }

    @Override
    public void callback(String result) {
        boolean pending = false;
        try {
            pending = result != null && new JSONObject(result).optInt("resultState", 1) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pending && --payCallback.model.queryToCheckCoinTime > 0) {
            payCallback.model.queryToCheckCoinRecharge(payCallback.activity, billno, this);
            return;
        }
        dialog.dismiss();
        payCallback.callback.callback(result);
    }
}
