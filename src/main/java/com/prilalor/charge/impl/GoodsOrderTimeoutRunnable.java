/*
 * Ends a goods-order poll as unpaid: quits the polling thread's looper, then reports false to the
 * callback.
 */
package com.prilalor.charge.impl;

class GoodsOrderTimeoutRunnable implements Runnable {
    final ProductPollHandler handler;

    GoodsOrderTimeoutRunnable(ProductPollHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.queryTask.thread.quit();
        this.handler.queryTask.callback.onResult(false);
    }
}
