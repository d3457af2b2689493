/*
 * Receives the server reply to a PerfectUserDataDialog request and closes its progress dialog. On
 * success it hands the parsed LoginResult and the host's phone to the host, then finishes.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.LoginResult;
import com.ld.sdk.active.resource.MessageUtil;

class RequestResultCallback implements ApiCallBack {

    final  PerfectUserDataDialog host;
    final Dialog progressDialog;

    RequestResultCallback(PerfectUserDataDialog host, Dialog progressDialog) {
        this.host = host;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFinish(String response) {
        // Dismissed before parsing, so the progress dialog closes whatever the reply holds.
        progressDialog.dismiss();
        LoginResult result = LoginResult.parse(response);
        // code 1 means success. Otherwise the server message is shown and finishUserData is
        // not called.
        if (result.code == 1) {
            host.onBindResult(result, host.phone);
            host.finishUserData();
        } else {
            MessageUtil.showMessage(host.context, result.message);
        }
    }
}
