/*
 * Handles the reply to a password reset sent from FindPasswordPage. The dialog closes and the
 * server's message is toasted, or a network-error text when parsing gives null. On code 1 the
 * phone and new password become the current session.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.AccountLoginHelper;
import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.AccountSession;
import com.ld.sdk.account.model.ApiResult;
import com.ld.sdk.common.util.ToastUitl;

/** A reset password logs in by phone: the login page opens filled with it. */
class ResetPasswordCallback implements ApiCallBack {
    final FindPasswordPage page;
    final Activity activity;
    final Dialog dialog;
    final String phone;
    final String password;

    ResetPasswordCallback(FindPasswordPage page, Activity activity, Dialog dialog, String phone, String password) {
        this.page = page;
        this.activity = activity;
        this.dialog = dialog;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onFinish(String response) {
        dialog.dismiss();
        ApiResult r = ApiResult.parse(response, "reset");
        ToastUitl.ToastMessage(activity, r == null ? "网络错误！" : r.message);
        // An unparseable reply, or any code other than 1, leaves the session and the page as they
        // are.
        if (r == null || r.code != 1) return;
        LdService.accountSession = new AccountSession(phone, password);
        // A standalone page closes its activity; otherwise the shared listener opens page 11 with
        // no view id.
        if (page.standalone) {
            activity.finish();
        } else {
            AccountLoginHelper.openPage(page.listener, activity, 11, View.NO_ID);
        }
    }
}
