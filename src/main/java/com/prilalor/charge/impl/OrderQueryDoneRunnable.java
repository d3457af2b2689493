/*
 * Ends an order poll as paid: quits the polling thread, then reports true to the callback.
 */
package com.prilalor.charge.impl;

class OrderQueryDoneRunnable implements Runnable {
    final OrderPollHandler handler;

    OrderQueryDoneRunnable(OrderPollHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.queryTask.thread.quit();
        this.handler.queryTask.callback.onResult(true);
    }
}
