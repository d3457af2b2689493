/*
 * Bridges ApiCallBack to ExchangeCallback: onFinish parses the raw reply with OrderResult.parse
 * and hands the result to the wrapped callback.
 */
package com.ld.sdk.active.model;

import com.ld.sdk.account.api.ApiCallBack;

class ChargeCallback implements ApiCallBack {
    final ExchangeCallback callback;

    ChargeCallback(ExchangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        callback.callback(OrderResult.parse(result));
    }
}
