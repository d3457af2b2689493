package com.prilalor.charge;

import com.ld.sdk.account.api.ApiCallBack;

import java.util.Map;

/** A charge service reply for the screen: the coupons when form is null, else the order. */
final class ChargeReplyCallback implements ApiCallBack {
    final ChargeActivity activity;
    final Map<String, String> form;

    ChargeReplyCallback(ChargeActivity activity, Map<String, String> form) {
        this.activity = activity;
        this.form = form;
    }

    @Override
    public void onFinish(String result) {
        activity.onReply(form, result);
    }
}
