/*
 * Completion handler for LoginView.fastRegister: it closes the progress dialog, parses the
 * response into a RegisterResult and asks the owner to show page 2 with that result and the
 * owner's outer listener.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.RegisterResult;

class FastRegisterCallback implements ApiCallBack {
    final LoginView owner;
    final Dialog progressDialog;
    final Activity activity;

    FastRegisterCallback(LoginView owner, Dialog progressDialog, Activity activity) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onFinish(String response) {
        progressDialog.dismiss();
        RegisterResult result = RegisterResult.parse(response);
        owner.showPage(activity, 2, result, owner.listener);
    }
}
