/*
 * Runs Alipay's blocking payV2 off the main thread and passes its result to a handler.
 */
package com.prilalor.charge.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.prilalor.charge.core.ChargeListener;

/** Alipay app pay: the SDK call runs on a worker thread and its result map reaches PayResultHandler. */
public class PayFlow implements Runnable {
    final Activity activity;
    final Context context;
    final ChargeListener listener;
    final Handler handler;
    private String orderInfo;

    public PayFlow(Activity activity, ChargeListener listener) {
        this.activity = activity;
        this.context = activity;
        this.listener = listener;
        this.handler = new PayResultHandler(this);
    }

    /**
     * orderInfo is set before the thread starts so run sees it; each call starts a new thread.
     */
    public void pay(String orderInfo) {
        this.orderInfo = orderInfo;
        new Thread(this).start();
    }

    @Override
    public void run() {
        // The message's what is 1 and its obj is payV2's result map.
        this.handler.obtainMessage(1, new PayTask(this.activity).payV2(this.orderInfo, true)).sendToTarget();
    }
}
