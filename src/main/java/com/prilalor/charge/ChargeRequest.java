package com.prilalor.charge;

import com.prilalor.charge.core.ApiClient;

import java.util.Map;

/** One charge service call off the main thread (the coupons when form is null, else the order); the reply goes back on the main thread. */
final class ChargeRequest implements Runnable {
    final ChargeActivity activity;
    final Map<String, String> form;
    String reply;
    boolean replied;

    ChargeRequest(ChargeActivity activity, Map<String, String> form) {
        this.activity = activity;
        this.form = form;
    }

    @Override
    public void run() {
        if (replied) {
            activity.onReply(form, reply);
            return;
        }
        ApiClient api = ApiClient.getInstance(activity);
        reply = form == null ? api.coupons(activity.params.uid, activity.params.amount) : api.order(form);
        replied = true;
        activity.handler.post(this);
    }
}
