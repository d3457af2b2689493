/*
 * Completion handler for PhoneVerifyView's phone check. It closes the progress dialog and parses
 * the response into AccountInfo. On status 1 it stores the submitted account and password and
 * shows page 0 if registered or page 3 if not, the same choice LoginCallback makes. Any other
 * status shows the server message as a toast, and a null parse result does nothing more.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.common.util.ToastUitl;

class VerifyLoginCallback implements ApiCallBack {
    final PhoneVerifyView owner;
    final Dialog progressDialog;
    final String account;
    final String password;

    VerifyLoginCallback(PhoneVerifyView owner, Dialog progressDialog,
                        String account, String password) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onFinish(String response) {
        progressDialog.dismiss();
        AccountInfo accountInfo = AccountInfo.parse(response);
        if (accountInfo != null && accountInfo.status == 1) {
            accountInfo.username = account;
            accountInfo.password = password;
            int loginType = accountInfo.registered ? 0 : 3;
            owner.showPage(owner.activity, loginType, accountInfo, owner.listener);
        } else if (accountInfo != null) {
            ToastUitl.ToastMessage(owner.activity, accountInfo.message);
        }
    }
}
