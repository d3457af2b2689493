/*
 * Runs one delayed exchange status query for the host's billno. A finished host gets a made-up
 * status "0" result, which ExchangeStatusCallback ignores. Otherwise queryCount is
 * post-decremented, so 1 still queries and leaves 0, while 0 sends null. The count is shared with
 * the pay poll, so 60 queries with 10 used leaves 50 here.
 */
package com.ld.sdk.active.ui.dialog;

import android.content.Context;

import com.ld.sdk.active.model.ActiveModel2;
import com.ld.sdk.active.model.PayStatusListener;
import com.ld.sdk.active.model.QueryResult;

class QueryExchangeStatusTask implements Runnable {

    final PayStatusListener callback;
    final PayQRCodeDialog host;
    final Context context;

    QueryExchangeStatusTask(PayQRCodeDialog host, PayStatusListener callback, Context context) {
        this.host = host;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        if (host.finished) {
            //提示支付取消
            QueryResult result = new QueryResult();
            result.status = "0";
            result.message = "支付取消。";
            callback.onResult(result);
        } else {
            if (host.queryCount-- > 0) {
                ActiveModel2.queryOrder(context, host.billno, null, new ExchangeQueryCallback(this));
            } else {
                callback.onResult(null);
            }
        }

    }
}
