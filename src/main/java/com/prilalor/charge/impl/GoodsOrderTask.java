package com.prilalor.charge.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/** Polls the charge service for a paid order on its own thread; the result goes to the callback on the given handler. */
class GoodsOrderTask {
    final ProductLauncher launcher;
    Context context;
    Handler pollHandler;
    HandlerThread thread;
    String orderId;
    String extraInfo;
    int retryCount;
    GoodsOrderCallback callback;

    GoodsOrderTask(ProductLauncher launcher) {
        this.launcher = launcher;
    }

    void init(Activity activity, Handler handler, String orderId, String extraInfo, GoodsOrderCallback callback) {
        this.context = activity.getApplicationContext();
        this.orderId = orderId;
        this.extraInfo = extraInfo;
        this.callback = callback;
        this.thread = new HandlerThread("ld-goods-order");
        this.thread.start();
        this.pollHandler = new ProductPollHandler(this, this.thread.getLooper(), handler);
    }

    void start() {
        this.retryCount = 10;
        this.pollHandler.sendEmptyMessage(0);
    }
}
