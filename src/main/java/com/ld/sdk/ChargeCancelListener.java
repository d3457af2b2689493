/*
 * When the tip dialog for missing or invalid pay info is closed, this reports payment cancellation
 * (code -1, empty fields) to the game's PayCallback.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.ui.dialog.DialogCloseListener;

class ChargeCancelListener implements DialogCloseListener {
    final SdkApiImpl sdkApi;
    final PayCallback callback;

    ChargeCancelListener(SdkApiImpl sdkApi, PayCallback callback) {
        this.sdkApi = sdkApi;
        this.callback = callback;
    }

    @Override
    public void onClose() {
        callback.callback(-1, "", "", "", "");
    }
}
