/*
 * Completion handler for PhoneRegisterView.sendVerifyCode. It closes the progress dialog and
 * parses the response as an ApiResult with the string "register". It then passes that result with
 * the owner's get-code view to AccountLoginHelper.handleResult.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountLoginHelper;
import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.ApiResult;

class SendCodeCallback implements ApiCallBack {
    final PhoneRegisterView owner;
    final Dialog progressDialog;
    final Activity activity;

    SendCodeCallback(PhoneRegisterView owner, Dialog progressDialog, Activity activity) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onFinish(String response) {
        progressDialog.dismiss();
        ApiResult result = ApiResult.parse(response, "register");
        AccountLoginHelper.handleResult(activity, result, owner.getCodeView);
    }
}
