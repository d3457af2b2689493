/*
 * Handles the login result of an account switch. On success, if the uid differs from the model's
 * or none is stored, it writes the new user name, uid and token into the activity's intent extras.
 * A later init then sees changed parameters, and the caller is notified. The model's
 * switch-account listener is notified on every success. A failed login notifies nobody.
 */
package com.ld.sdk.active;

import android.app.Activity;
import android.content.Intent;

import com.ld.sdk.PrilaLorManger;
import com.ld.sdk.LdUserInfo;
import com.ld.sdk.account.api.LoginCallBack;

class SwitchAccountCallback implements LoginCallBack {
    final ActiveModel model;

    final Activity activity;

    final LoginCallBack callback;

    SwitchAccountCallback(ActiveModel model, Activity activity, LoginCallBack callBack) {
        this.model = model;
        this.activity = activity;
        this.callback = callBack;
    }

    @Override
    public void callback(int code, String uid, String loginName, String token, String loginType) {
        if (code == 0) {
            if (model.mUid == null || !uid.equals(model.mUid)) {
                Intent intent = activity.getIntent();
                LdUserInfo loginResult = PrilaLorManger.getInstance().getUserInfo();
                // Extras are rewritten only when user info is available, but the caller is
                // notified either way.
                if (loginResult != null) {
                    intent.putExtra("username", loginResult.username);
                    intent.putExtra("uid", uid);
                    intent.putExtra("token", token);
                    activity.setIntent(intent);
                }
                if (callback != null) {
                    callback.callback(code, uid, loginName, token, loginType);
                }
            }

            if (model.switchAccountCallback != null) {
                model.switchAccountCallback.callback(code, uid, loginName, token, loginType);
            }
        }
    }
}
