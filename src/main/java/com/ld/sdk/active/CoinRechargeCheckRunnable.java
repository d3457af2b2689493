/*
 * When run, asks the model to check order orderId, with null as the third argument, and deliver
 * the reply to the given callback; as a Runnable it can be posted to run later.
 */
package com.ld.sdk.active;

import android.content.Context;

import com.ld.sdk.active.api.CoinRechargeCallback;

class CoinRechargeCheckRunnable implements Runnable {
    final ActiveModel model;
    final Context context;
    final String orderId;
    final CoinRechargeCallback callback;

    CoinRechargeCheckRunnable(ActiveModel model, Context context, String orderId, CoinRechargeCallback callback) {
        this.model = model;
        this.context = context;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void run() {
        model.queryToCheckOrder(context, orderId, null, callback);
    }
}
