/*
 * Ends an order poll: dismisses the wait dialog, then calls onSuccess when paid, otherwise onFail
 * with a message that the result check timed out.
 */
package com.prilalor.charge.impl;

import android.app.Dialog;

import com.prilalor.charge.core.ChargeListener;

class OrderQueryCallback {
    final OrderLauncher launcher;
    final Dialog dialog;
    final ChargeListener listener;

    OrderQueryCallback(OrderLauncher launcher, Dialog dialog, ChargeListener listener) {
        this.launcher = launcher;
        this.dialog = dialog;
        this.listener = listener;
    }

    void onResult(boolean paid) {
        this.dialog.dismiss();
        if (paid) {
            this.listener.onSuccess();
        } else {
            this.listener.onFail("支付结果查询超时，请稍后查看到账情况");
        }
    }
}
