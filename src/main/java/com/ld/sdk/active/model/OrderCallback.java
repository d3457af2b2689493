/*
 * Handles the reply to a submitted order by parsing it as an OrderResult. It either reports that
 * result at once or, when the order was placed, asks ActiveModel2 to schedule a status check whose
 * outcome reaches the same ExchangeCallback through OrderQueryCallback.
 */
package com.ld.sdk.active.model;

import android.content.Context;

import com.ld.sdk.account.api.ApiCallBack;

class OrderCallback implements ApiCallBack {
    final ExchangeCallback callback;
    final Context context;
    final ActiveModel2 model;
    /**
     * Order type passed into submitOrder, for example "qb", and forwarded to the status check.
     */
    final String chargeType;

    OrderCallback(ActiveModel2 model, ExchangeCallback callback, Context context, String chargeType) {
        this.model = model;
        this.callback = callback;
        this.context = context;
        this.chargeType = chargeType;
    }

    @Override
    public void onFinish(String result) {
        OrderResult parsed = OrderResult.parse(result);
        if (parsed == null) {
            this.callback.callback(null);
        } else {
            // A non-zero status or a missing billno ends the flow here. status stays 0 when the
            // reply has no status tag, so billno alone decides in that case; status 0 with billno
            // B1 schedules a check.
            if (parsed.status != 0 || parsed.billno == null) {
                this.callback.callback(parsed);
                return;
            }
            this.model.scheduleExchangeCheck(this.context, parsed.billno, this.chargeType, new OrderQueryCallback(this, parsed));
        }
    }
}
