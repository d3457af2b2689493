/*
 * Receives the payment result for a coin purchase. Code 0 resets the model's check counter to 10,
 * shows a progress dialog and starts the delayed order check for the returned bill number.
 * CoinRechargeCheckCallback carries the dialog, bill number and game id into that check. Any other
 * code reports null to the caller.
 */
package com.ld.sdk.active;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.common.util.DialogHelper;

class CoinRechargePayCallback implements PayCallback {
    final ActiveModel model;

    final Activity activity;

    final com.ld.sdk.active.api.CoinRechargeCallback callback;

    final String productCount;

    CoinRechargePayCallback(ActiveModel model, Activity activity, String productCount, com.ld.sdk.active.api.CoinRechargeCallback callback) {
        this.model = model;
        this.activity = activity;
        this.productCount = productCount;
        this.callback = callback;
    }

    @Override
    public void callback(int code, String extra, String billno, String gameid, String msg) {
        if (code == 0) {
            model.queryToCheckCoinTime = 10;
            final Dialog dialog = DialogHelper.showProgress(model.mContext, "正在获取商品...", false);
            // The activity is passed as the Context for the check.
            model.queryToCheckCoinRecharge(activity, billno, new CoinRechargeCheckCallback(this, dialog, billno, gameid));
        } else {
            callback.callback(null);
        }
    }
}
