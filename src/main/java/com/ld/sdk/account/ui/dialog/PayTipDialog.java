package com.ld.sdk.account.ui.dialog;

import android.content.Context;

/** Tells the player a payment cannot go on; the listener hears when it is closed. */
public class PayTipDialog extends InfoDialog {
    private final DialogCloseListener listener;

    private PayTipDialog(Context context, String message, DialogCloseListener listener) {
        super(context, "支付提示", message, "确定");
        this.listener = listener;
    }

    public static PayTipDialog create(Context context, String message, DialogCloseListener listener) {
        return new PayTipDialog(context, message, listener);
    }

    @Override
    void onClosed() {
        listener.onClose();
    }
}
