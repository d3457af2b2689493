package com.ld.sdk.active.ui.dialog;

import android.content.Context;

import com.ld.sdk.active.model.ActiveModel2;
import com.ld.sdk.active.model.PayStatusListener;
import com.ld.sdk.active.model.QueryResult;

/**
 * Runs one delayed pay status query. When finished is set, or a refreshed code has its own poll, it
 * sends a made-up status "0" result, which PayStatusCallback ignores.
 */
class QueryPayStatusTask implements Runnable {

    final PayStatusListener callback;
    final PayQRCodeDialog host;
    final Context context;

    QueryPayStatusTask(PayQRCodeDialog host, PayStatusListener  callback, Context context) {
        this.host = host;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        if (host.finished || callback != host.polling) {
            //提示支付取消
            QueryResult result = new QueryResult();
            result.status = "0";
            result.message = "支付取消。";
            callback.onResult(result);
        } else {
            // The count is checked and then lowered. Starting from 60, 60 queries are made before
            // null is reported.
            if (host.queryCount-- > 0) {
                ActiveModel2.queryOrder(context, host.billno, null, new PayQueryCallback(this));
            } else {
                // A null result tells the listener that no queries are left.
                callback.onResult(null);
            }
        }
    }
}
