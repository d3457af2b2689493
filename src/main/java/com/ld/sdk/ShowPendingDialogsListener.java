/*
 * Each dialog built by showPendingDialogs gets one of these. When a dialog calls onNext, it
 * re-runs showPendingDialogs so the next dialog whose flag is still unset can appear.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.ui.dialog.DialogChainListener;

class ShowPendingDialogsListener implements DialogChainListener {
    final SdkApiImpl sdkApi;
    final Activity activity;

    ShowPendingDialogsListener(SdkApiImpl sdkApi, Activity activity) {
        this.sdkApi = sdkApi;
        this.activity = activity;
    }

    @Override
    public void onNext() {
        sdkApi.showPendingDialogs(activity);
    }
}
