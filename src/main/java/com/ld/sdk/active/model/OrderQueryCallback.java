/*
 * Merges a status-check result into the OrderResult from the original order and delivers it to the
 * ExchangeCallback held by the OrderCallback.
 */
package com.ld.sdk.active.model;

class OrderQueryCallback implements PayStatusListener {
    final OrderResult orderResult;
    final OrderCallback orderCallback;

    OrderQueryCallback(OrderCallback orderCallback, OrderResult orderResult) {
        this.orderCallback = orderCallback;
        this.orderResult = orderResult;
    }

    @Override
    public void onResult(QueryResult queryResult) {
        // With no query result, the order result is delivered with resultState and resultMessage
        // left untouched.
        if (queryResult == null) {
            this.orderCallback.callback.callback(this.orderResult);
            return;
        }
        // Only an exact match on the status literal gives resultState 0; a null status or any
        // other text, including the parser's failure literal, gives 1.
        if (queryResult.status == null || !queryResult.status.equals("成功")) {
            this.orderResult.resultState = 1;
        } else {
            this.orderResult.resultState = 0;
        }
        this.orderResult.resultMessage = queryResult.message;
        this.orderCallback.callback.callback(this.orderResult);
    }
}
