/*
 * Handles the bind reply. It closes the progress dialog and shows the server message whatever the
 * outcome. On code 1 it records the phone and bind status on the session and on LdService.account,
 * saves the session through AccountManager, then leaves the page.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.AccountLoginHelper;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.LoginResult;
import com.ld.sdk.common.util.ToastUitl;

class BindPhoneResultCallback implements ApiCallBack {
    final BindPhonePage page;
    final Activity activity;
    final Dialog dialog;
    final View.OnClickListener listener;
    final String phone;

    BindPhoneResultCallback(BindPhonePage page, Activity activity, Dialog dialog, View.OnClickListener listener, String phone) {
        this.page = page;
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    public void onFinish(String response) {
        dialog.dismiss();
        LoginResult r = LoginResult.parse(response);
        ToastUitl.ToastMessage(activity, r.message);
        // Any other code, including 0 from an unreadable reply, leaves the session unchanged.
        if (r.code != 1) return;
        LdService.accountSession.phone = phone;
        LdService.accountSession.bindPhoneStatus = 1;
        // The account is updated only when LdService.account is set.
        if (LdService.account != null) LdService.account.phoneNumber = phone;
        // The session is saved after the phone and status are set, so the stored copy includes
        // them.
        AccountManager.getInstance().saveUser(activity, LdService.accountSession);
        // A standalone page closes the whole activity; otherwise the flow returns to page 31 with
        // no view id.
        if (page.standalone) {
            activity.finish();
        } else {
            AccountLoginHelper.openPage(listener, activity, 31, View.NO_ID);
        }
    }
}
