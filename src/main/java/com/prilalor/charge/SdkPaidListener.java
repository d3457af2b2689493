package com.prilalor.charge;

import android.widget.Toast;

import com.prilalor.charge.bean.OrderResponse;
import com.prilalor.charge.core.ChargeListener;

/** Hears the pay SDK: once it says paid, the order is polled; a failure ends the charge. */
final class SdkPaidListener implements ChargeListener {
    final ChargeActivity activity;
    final OrderResponse order;

    SdkPaidListener(ChargeActivity activity, OrderResponse order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onSuccess() {
        activity.poll(order);
    }

    @Override
    public void onSuccess(String note) {
        Toast.makeText(activity, note, Toast.LENGTH_LONG).show();
        activity.poll(order);
    }

    @Override
    public void onFail() {
        activity.onFail();
    }

    @Override
    public void onFail(String message) {
        activity.onFail(message);
    }
}
