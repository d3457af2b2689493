package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.common.util.DialogHelper;

/** First launch on the device: play at once (fast register) or log in to an account. */
public class FirstLaunchPage extends BaseStackPage {
    final View.OnClickListener listener;

    public FirstLaunchPage(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_first_launch");
        this.listener = listener;
        bind(activity, "first_launch_start", 1, listener);
        bind(activity, "first_launch_login", 11, listener);
    }

    public void confirm(Activity activity) {
        Dialog dialog = DialogHelper.showProgress(activity, "快速注册中", false);
        AccountApi.get(activity).fastRegister(new RegisterReplyCallback(this, activity, dialog, listener, null, null));
    }

    /** Leaving the first page without an account tells the game the login was cancelled. */
    public void handleBack() {
        if (LdService.loginCallback != null) LdService.loginCallback.onLoginResult(1, null, null, null, "取消登录");
    }
}
