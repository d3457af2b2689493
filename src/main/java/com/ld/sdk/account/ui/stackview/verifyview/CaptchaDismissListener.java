/*
 * Runs after the captcha dialog closes for any reason and chooses the next step of login from the
 * dialog's verified flag.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.api.AccountLoginHelper;
import com.ld.sdk.account.model.AccountInfo;

class CaptchaDismissListener implements DialogInterface.OnDismissListener {
    CaptchaDialog dialog;
    int loginType;
    Activity activity;
    AccountInfo loginInfo;
    View.OnClickListener clickListener;
    
    CaptchaDismissListener(CaptchaDialog dialog, int loginType, Activity activity, AccountInfo loginInfo,View.OnClickListener clickListener) {
        this.dialog = dialog;
        this.loginType = loginType;
        this.activity = activity;
        this.loginInfo = loginInfo;
        this.clickListener = clickListener;
    }
    
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // verified must already be set before dismissal, which is why CaptchaMatchListener assigns
        // it before calling dismissDialog. Without it, only a LoginActivity host is finished, and
        // any other activity is left open.
        if (dialog.verified) {
            AccountLoginHelper.login(loginType, activity, loginInfo.loginData, clickListener);
        } else {
            if (activity instanceof LoginActivity) {
                activity.finish();
            }
        }
    }
}
