package com.ld.sdk.account.ui.dialog;

import android.app.Activity;

/** Shows the game's notice; closing it goes on to the next pending dialog. */
public class NoticeDialog extends InfoDialog {
    private final DialogChainListener listener;

    public NoticeDialog(Activity activity, String notice, DialogChainListener listener) {
        super(activity, "公告", notice, "确定");
        this.listener = listener;
        show();
    }

    @Override
    void onClosed() {
        listener.onNext();
    }
}
