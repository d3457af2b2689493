/*
 * startLogin installs this as LdService.tokenCallback. It posts token results to the handler
 * thread through LoginTokenPoster, forwarding only the code and dropping the message.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.TokenCallback;

class LoginTokenAdapter implements TokenCallback {
    final SdkApiImpl sdkApi;
    final Activity activity;
    final LoginCallBack callback;

    LoginTokenAdapter(SdkApiImpl sdkApi, Activity activity, LoginCallBack callback) {
        this.sdkApi = sdkApi;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onTokenResult(int code, String message) {
        sdkApi.handler.post(new LoginTokenPoster(this, code));
    }
}
