/*
 * Handles the reply to the profile dialog's phone code request: it closes the progress dialog,
 * toasts the server message or a network error, and starts the host's resend countdown only on
 * code 1.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.ApiResult;
import com.ld.sdk.active.resource.MessageUtil;

/** The send-code reply of the profile dialog; a sent code starts the resend countdown. */
class BindPhoneCallback implements ApiCallBack {
    final PerfectUserDataDialog host;
    final Dialog progressDialog;

    BindPhoneCallback(PerfectUserDataDialog host, Dialog progressDialog) {
        this.host = host;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFinish(String response) {
        // Closed first, so the progress dialog goes away on every reply, failed ones too.
        progressDialog.dismiss();
        ApiResult result = ApiResult.parse(response, "bind");
        MessageUtil.showToast(host.context, result == null ? "网络错误！" : result.message);
        if (result != null && result.code == 1) {
            host.startResendCountdown();
        }
    }
}
