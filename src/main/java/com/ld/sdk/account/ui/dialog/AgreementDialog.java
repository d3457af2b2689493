package com.ld.sdk.account.ui.dialog;

import android.app.Activity;

import com.ld.sdk.account.model.UserConfig;

/** Shows the user agreement to accept; closing it goes on to the next pending dialog. */
public class AgreementDialog extends InfoDialog {
    private final DialogChainListener listener;

    public AgreementDialog(Activity activity, UserConfig config, DialogChainListener listener) {
        super(activity, "用户协议", config.agreement, "同意");
        this.listener = listener;
        show();
    }

    @Override
    void onClosed() {
        listener.onNext();
    }
}
