/*
 * Holds the state one order poll needs: the ids to query, a retry budget, and a thread whose
 * handler does the polling.
 */
package com.prilalor.charge.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/** Polls the charge service for a paid order on its own thread; the result goes to the callback on the given handler. */
class OrderQueryTask {
    final OrderLauncher launcher;
    Context context;
    Handler pollHandler;
    HandlerThread thread;
    String orderId;
    String orderInfo;
    String extraInfo;
    int retryCount;
    OrderQueryCallback callback;

    OrderQueryTask(OrderLauncher launcher) {
        this.launcher = launcher;
    }

    /**
     * Must run before start, which sends to the handler made here; each call starts a new thread.
     */
    void init(Activity activity, Handler handler, String orderId, String orderInfo, String extraInfo, OrderQueryCallback callback) {
        // Keeps the application context rather than the activity.
        this.context = activity.getApplicationContext();
        this.orderId = orderId;
        this.orderInfo = orderInfo;
        this.extraInfo = extraInfo;
        this.callback = callback;
        this.thread = new HandlerThread("ld-order-query");
        this.thread.start();
        this.pollHandler = new OrderPollHandler(this, this.thread.getLooper(), handler);
    }

    void start() {
        // Resets the budget to 10 tries, then sends message 0 to begin polling.
        this.retryCount = 10;
        this.pollHandler.sendEmptyMessage(0);
    }
}
