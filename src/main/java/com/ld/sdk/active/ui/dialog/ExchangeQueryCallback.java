/*
 * Polls exchange status: each reply that is not status "2" starts another query through the task's
 * host, and status "2" hands the parsed result to the task's callback.
 */
package com.ld.sdk.active.ui.dialog;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.model.QueryResult;

/** One exchange status reply; until the goods are delivered ("2") it asks again. */
class ExchangeQueryCallback implements ApiCallBack {
    final QueryExchangeStatusTask task;

    ExchangeQueryCallback(QueryExchangeStatusTask task) {
        this.task = task;
    }

    @Override
    public void onFinish(String response) {
        QueryResult result = QueryResult.parse(response);
        if (result != null && "2".equals(result.status)) {
            task.callback.onResult(result);
        } else {
            // A reply that does not parse also asks again.
            task.host.queryExchangeStatus(task.context, task.callback);
        }
    }
}
