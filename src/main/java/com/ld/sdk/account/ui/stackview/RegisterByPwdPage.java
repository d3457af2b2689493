/*
 * Registration page for a chosen username and password. Its buttons are bound to the shared
 * listener with ids 10 (register), 11 (back) and 33 (show agreement). register checks the input
 * before calling the account API. Because a password is passed, RegisterReplyCallback later opens
 * page 4 with the parsed result.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.account.api.AccountLoginHelper;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.ToastUitl;

/** Registers an account with a chosen username and password. */
public class RegisterByPwdPage extends BaseStackPage {
    final View.OnClickListener listener;

    public RegisterByPwdPage(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_register_pwd");
        this.listener = listener;
        bind(activity, "register_pwd_register", 10, listener);
        bind(activity, "account_back", 11, listener);
        bind(activity, "register_pwd_show_agreement", 33, listener);
    }

    public void register(Activity activity) {
        String username = ((EditText) find(activity, "register_pwd_username")).getText().toString().trim();
        String password = ((EditText) find(activity, "register_pwd_password")).getText().toString();
        // The trimmed name must be exactly 6 to 16 ASCII letters or digits; for example "ab12"
        // fails on length and "ab_123" fails on the underscore.
        if (!username.matches("[A-Za-z0-9]{6,16}")) {
            ToastUitl.ToastMessage(activity, "用户名为6-16位字母或数字！");
            return;
        }
        // The checks short-circuit, so the agreement box is only checked once the password passes.
        // Either failure ends the method before any progress dialog appears.
        if (!AccountLoginHelper.validatePassword(activity, password)
                || !AccountLoginHelper.checkAgreement(activity, (CheckBox) find(activity, "register_pwd_agreement"))) return;
        // The dialog is handed to the callback, which dismisses it when the reply arrives.
        Dialog dialog = DialogHelper.showProgress(activity, "账号注册中", false);
        AccountApi.get(activity).registerByPwd(username, password, new RegisterReplyCallback(this, activity, dialog, listener, username, password));
    }
}
