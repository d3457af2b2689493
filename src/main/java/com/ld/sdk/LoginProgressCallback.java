/*
 * Used when login is requested before LdService has finished initialising. When the init result
 * arrives, it closes the progress dialog. On code 0 it continues into startLogin with the original
 * silent flag and callback; on any other code it posts a login failure instead.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.ApiResultListener;

class LoginProgressCallback implements ApiResultListener {
    final SdkApiImpl sdkApi;
    final Dialog dialog;
    final Activity activity;
    final boolean silentLogin;
    final LoginCallBack callback;

    LoginProgressCallback(SdkApiImpl sdkApi, Dialog dialog, Activity activity, boolean silentLogin, LoginCallBack callback) {
        this.sdkApi = sdkApi;
        this.dialog = dialog;
        this.activity = activity;
        this.silentLogin = silentLogin;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String message) {
        dialog.dismiss();
        if (code == 0) {
            // Unlike the failure path, startLogin is called directly on whatever thread delivers
            // onResult, not through the handler.
            sdkApi.startLogin(activity, silentLogin, callback);
        } else {
            sdkApi.handler.post(new LoginProgressFailPoster(this));
        }


    }
}
