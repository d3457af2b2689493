/*
 * Handles the server reply to an account-and-password login. It parses the reply into a
 * LoginResult and rejects replies that failed, lack a uid or token, or carry limit type "2".
 * Otherwise it merges the reply into the stored AccountInfo for that username, publishes it as
 * LdService.account, saves it through AccountManager and reports success. Each branch makes one
 * onLoginResult call on the listener.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.api.LoginListener;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.account.model.LoginResult;

class AccountLoginCallback implements ApiCallBack {
    final SdkApiImpl sdkApi;
    final LoginListener callback;
    /**
     * The submitted credentials are copied into the saved account, and startLogin's silent path
     * later reads them back from LdService.account.
     */
    final String account;
    final String password;
    final Activity activity;

    AccountLoginCallback(SdkApiImpl sdkApi, LoginListener callback, String account, String password, Activity activity) {
        this.sdkApi = sdkApi;
        this.callback = callback;
        this.account = account;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void onFinish(String result) {
        LoginResult info = LoginResult.parse(result);
        // Success needs code 1 and both uid and token; anything else reports result code 1 with
        // the server's message.
        if (info.code != 1 || info.uid == null || info.token == null) {
            callback.onLoginResult(1, null, null, null, info.message);
            return;
        } else if (info.limitType == null || !info.limitType.equals("2")) {
            if (info != null && info.code == 1) {
                info.username = account;
                info.password = password;
                // The record starts from what AccountInfo.load returns for this username, and the
                // fields below overwrite it; phoneNumber is replaced only when the reply says
                // hasPhone.
                AccountInfo loginInfo = AccountInfo.load(activity, info.username);
                loginInfo.uid = info.uid;
                loginInfo.token = info.token;
                loginInfo.username = info.username;
                loginInfo.password = info.password;
                // A server flag of 1 becomes true; any other integer becomes false.
                loginInfo.flag = info.flag == 1;
                loginInfo.promptValue = info.promptValue;
                loginInfo.idCard = info.idCard;
                loginInfo.profileData = info.profileData;
                loginInfo.profileRemark = info.profileRemark;
                if (info.hasPhone) {
                    loginInfo.phoneNumber = info.phone;
                }
                loginInfo.loginType = 1;
                LdService.account = loginInfo;
                if (LdService.account != null) {
                    AccountManager.getInstance().saveAccount(activity, LdService.account);
                    // The sessionId passed here comes from the loaded record, since the reply
                    // never sets it. isLogin is set only after the callback returns, so code
                    // running inside onLoginResult still sees isLogin as false.
                    callback.onLoginResult(0, LdService.account.uid, LdService.account.sessionId, LdService.account.token, "");
                    LdService.isLogin = true;
                }
            }
            return;
        } else {
            // Text: login restricted, the user has not bound a phone.
            callback.onLoginResult(1, null, null, null, "限制登录，用户没有绑定手机");
            return;
        }
    }
}
