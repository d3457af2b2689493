package com.ld.sdk.account.ui.dialog;

import android.app.Activity;

/** Asks the player to set a password for the account; title/message null give the standard ones. */
public class PasswordPromptDialog extends InfoDialog {
    private final DialogChainListener listener;

    public PasswordPromptDialog(Activity activity, int promptType, String title, String message, DialogChainListener listener) {
        super(activity, title != null ? title : "设置密码提示",
                message != null ? message : "您的账号尚未设置密码，为保障账号安全，请尽快设置密码。", "我知道了");
        this.listener = listener;
        show();
    }

    @Override
    void onClosed() {
        listener.onNext();
    }
}
