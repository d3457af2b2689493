/*
 * Polls an order's status on the looper it was given. Each message 0 queries the server once and
 * schedules the next query three seconds later while the reply is null, unparseable or not in
 * status 1 or 2. It posts a done or timeout runnable to callbackHandler when polling ends. Message
 * 1 cancels the pending poll and resets the retry budget to 10. The retry counter and order fields
 * live on the shared OrderQueryTask.
 */
package com.prilalor.charge.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prilalor.charge.bean.QueryResponse;
import com.prilalor.charge.core.ApiClient;

class OrderPollHandler extends Handler {
    final Handler callbackHandler;
    final OrderQueryTask queryTask;

    OrderPollHandler(OrderQueryTask orderQueryTask, Looper looper, Handler handler) {
        super(looper);
        this.queryTask = orderQueryTask;
        this.callbackHandler = handler;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Removing queued polls first means this handler leaves at most one query
                // scheduled at a time.
                this.queryTask.pollHandler.removeMessages(0);
                // query again every 3 seconds until the retries run out
                if (this.queryTask.retryCount-- >= 0) {
                    String response = ApiClient.getInstance(this.queryTask.context).queryOrder(this.queryTask.orderId, this.queryTask.orderInfo, this.queryTask.extraInfo);
                    if (response == null) {
                        this.queryTask.pollHandler.sendEmptyMessageDelayed(0, 3000);
                        return;
                    }
                    QueryResponse queryResponse = QueryResponse.parse(response);
                    // Statuses 1 and 2 both end polling as done; any other status keeps polling.
                    if (queryResponse == null || (queryResponse.status != 1 && queryResponse.status != 2)) {
                        this.queryTask.pollHandler.sendEmptyMessageDelayed(0, 3000);
                        return;
                    }
                    // The outcome runs on callbackHandler's thread, not on this handler's looper.
                    this.callbackHandler.post(new OrderQueryDoneRunnable(this));
                    return;
                }
                this.callbackHandler.post(new OrderQueryTimeoutRunnable(this));
                return;
            case 1:
                this.queryTask.retryCount = 10;
                this.queryTask.pollHandler.removeMessages(0);
                return;
            default:
                return;
        }
    }
}
