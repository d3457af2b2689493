/*
 * Ends a goods-order poll as paid: quits the polling thread's looper, then reports true to the
 * callback.
 */
package com.prilalor.charge.impl;

class GoodsOrderDoneRunnable implements Runnable {
    final ProductPollHandler handler;

    GoodsOrderDoneRunnable(ProductPollHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.queryTask.thread.quit();
        this.handler.queryTask.callback.onResult(true);
    }
}
