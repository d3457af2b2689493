package com.ld.sdk.active.ui.dialog;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.model.QueryResult;

/** One pay status reply; an unpaid order is asked again until the count runs out. */
class PayQueryCallback implements ApiCallBack {
    final QueryPayStatusTask task;

    PayQueryCallback(QueryPayStatusTask task) {
        this.task = task;
    }

    @Override
    public void onFinish(String response) {
        QueryResult result = QueryResult.parse(response);
        if (result != null && ("1".equals(result.status) || "2".equals(result.status))) {
            task.callback.onResult(result);
        } else {
            task.host.queryPayStatus(task.context, task.callback);
        }
    }
}
