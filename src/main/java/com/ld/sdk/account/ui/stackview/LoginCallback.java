/*
 * Completion handler for LoginView.login. It closes the progress dialog and parses the response
 * into AccountInfo. When parsing succeeds, it copies in the typed username and password and shows
 * page 0 if the account is registered or page 3 if not.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.AccountInfo;

class LoginCallback implements ApiCallBack {
    final LoginView owner;
    final Dialog progressDialog;
    final String account;
    final String password;
    final Activity activity;

    LoginCallback(LoginView owner, Dialog progressDialog,
                  String account, String password, Activity activity) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.account = account;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void onFinish(String response) {
        progressDialog.dismiss();
        AccountInfo accountInfo = AccountInfo.parse(response);
        // A null parse result only leaves the dialog closed; no page change or message follows.
        if (accountInfo != null) {
            accountInfo.username = account;
            accountInfo.password = password;
            int loginType = accountInfo.registered ? 0 : 3;
            owner.showPage(activity, loginType, accountInfo, owner.listener);
        }
    }
}
