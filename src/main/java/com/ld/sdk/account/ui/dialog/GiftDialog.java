package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;

import java.util.List;

/** Lists the account's gifts, one a line; closing goes on to the next pending dialog. */
public class GiftDialog extends InfoDialog {
    private final DialogChainListener listener;

    public GiftDialog(Activity activity, List<String> gifts, DialogChainListener listener) {
        super(activity, "礼包", TextUtils.join("\n", gifts), "我知道了");
        this.listener = listener;
        show();
    }

    @Override
    void onClosed() {
        listener.onNext();
    }
}
