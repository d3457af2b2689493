/*
 * Receives the LdService init result and reposts it through SdkApiImpl's handler, so the game's
 * InitCallBack runs on the thread that called init.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.ApiResultListener;

class InitCallbackAdapter implements ApiResultListener {
    final SdkApiImpl sdkApi;
    final InitCallBack callback;

    InitCallbackAdapter(SdkApiImpl sdkApi, InitCallBack callback) {
        this.sdkApi = sdkApi;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String message) {
        sdkApi.handler.post(new InitResultPoster(this, code, message));
    }
}
