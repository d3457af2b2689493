/*
 * When the player confirms the exit prompt from showExitView, this reports code 0 to the
 * ExitCallBack; the SDK itself does nothing more here.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialog.OnConfirmListener;

class ExitConfirmListener implements OnConfirmListener {
    final SdkApiImpl sdkApi;
    final ExitCallBack callback;

    ExitConfirmListener(SdkApiImpl sdkApi, ExitCallBack callback) {
        this.sdkApi = sdkApi;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.onFinish(0, "");
    }
}
