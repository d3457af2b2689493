/*
 * Handles the reply to a start-game request: it closes the progress dialog, parses the account
 * reply, and then either reports the failure or hands the reply to AccountLoginHelper.login.
 */
package com.ld.sdk.account.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ld.sdk.account.model.AccountInfo;

class StartGameCallback implements ApiCallBack {
    final Activity activity;
    final View.OnClickListener listener;
    final Dialog dialog;

    StartGameCallback(Activity activity, View.OnClickListener listener, Dialog dialog) {
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onFinish(String result) {
        dialog.dismiss();
        AccountInfo info = AccountInfo.parse(result);
        if (info == null || info.status != 1) {
            // A null parse, from bad JSON or a missing account object, falls back to the fixed
            // network-error text.
            AccountLoginHelper.loginFailed(activity, info == null ? "网络错误！" : info.message);
        } else {
            // An account the server marks unregistered logs in with type 3; every other account
            // uses type 0.
            AccountLoginHelper.login(info.registered ? 0 : 3, activity, result, listener);
        }
    }
}
