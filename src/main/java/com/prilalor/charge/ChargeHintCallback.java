package com.prilalor.charge;

import com.prilalor.charge.bean.OrderResponse;
import com.prilalor.charge.ui.BaseHintDialog$HintDialogCallback;

/** Closing a hint: after the pay QR code the order is polled; after a failure the charge ends failed. */
final class ChargeHintCallback implements BaseHintDialog$HintDialogCallback {
    final ChargeActivity activity;
    final OrderResponse order;
    final String message;

    ChargeHintCallback(ChargeActivity activity, OrderResponse order, String message) {
        this.activity = activity;
        this.order = order;
        this.message = message;
    }

    @Override
    public void dismiss() {
        if (order != null) {
            activity.poll(order);
        } else {
            activity.done(1, message);
        }
    }
}
