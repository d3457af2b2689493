/*
 * Ends an order poll as unpaid: quits the polling thread's looper, then reports false to the
 * callback.
 */
package com.prilalor.charge.impl;

class OrderQueryTimeoutRunnable implements Runnable {
    final OrderPollHandler handler;

    OrderQueryTimeoutRunnable(OrderPollHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.queryTask.thread.quit();
        this.handler.queryTask.callback.onResult(false);
    }
}
