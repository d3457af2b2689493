package com.ld.sdk.active.model;

import android.content.Context;

import com.ld.sdk.account.api.ApiCallBack;

/**
 * Queries an exchange order once; while it is not "成功" and the model's budget lasts, checks
 * again 3 s later. The last reply, or null without one, goes to the listener.
 */
class DelayedExchangeCheck implements Runnable, ApiCallBack {
    final ActiveModel2 model;
    final Context context;
    final String billNo;
    final String chargeType;
    final PayStatusListener listener;

    DelayedExchangeCheck(ActiveModel2 model, Context context, String billNo, String chargeType, PayStatusListener listener) {
        this.model = model;
        this.context = context;
        this.billNo = billNo;
        this.chargeType = chargeType;
        this.listener = listener;
    }

    @Override
    public void run() {
        ActiveModel2.queryOrder(context, billNo, chargeType, this);
    }

    @Override
    public void onFinish(String result) {
        QueryResult queryResult = QueryResult.parse(result);
        if (queryResult != null && !"成功".equals(queryResult.status) && --model.queryToCheckExchangeTime > 0) {
            model.scheduleExchangeCheck(context, billNo, chargeType, listener);
        } else {
            listener.onResult(queryResult);
        }
    }
}
