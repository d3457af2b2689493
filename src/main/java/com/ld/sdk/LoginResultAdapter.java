/*
 * startLogin installs this as LdService.loginCallback. It moves each login result onto the handler
 * thread through LoginResultPoster, so the game's LoginCallBack and the follow-up UI run on that
 * thread.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.LoginListener;

class LoginResultAdapter implements LoginListener {
    final SdkApiImpl sdkApi;
    final Activity activity;
    final LoginCallBack callback;

    LoginResultAdapter(SdkApiImpl sdkApi, Activity activity, LoginCallBack callback) {
        this.sdkApi = sdkApi;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onLoginResult(int code, String uid, String sessionId, String token, String message) {
        sdkApi.handler.post(new LoginResultPoster(this, code, uid, sessionId, token, message));
    }
}
