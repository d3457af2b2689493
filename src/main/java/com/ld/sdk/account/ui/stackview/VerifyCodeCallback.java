/*
 * Completion handler for PhoneVerifyView's code request. It closes the progress dialog, parses
 * with "verify", and hands the result to AccountLoginHelper.handleResult with the activity and
 * get-code view taken from the PhoneVerifyView owner.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;

import com.ld.sdk.account.api.AccountLoginHelper;
import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.ApiResult;

class VerifyCodeCallback implements ApiCallBack {
    final PhoneVerifyView owner;
    final Dialog progressDialog;

    VerifyCodeCallback(PhoneVerifyView owner, Dialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFinish(String response) {
        progressDialog.dismiss();
        ApiResult result = ApiResult.parse(response, "verify");
        AccountLoginHelper.handleResult(owner.activity, result, owner.getCodeView);
    }
}
