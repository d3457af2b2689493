/*
 * When the player cancels the exit prompt built by showExitView, this reports code 1 to the game's
 * ExitCallBack.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialog.OnCancelListener;

class ExitCancelListener implements OnCancelListener {
    final SdkApiImpl sdkApi;
    final ExitCallBack callback;

    ExitCancelListener(SdkApiImpl sdkApi, ExitCallBack callback) {
        this.sdkApi = sdkApi;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        callback.onFinish(1, "");
    }
}
