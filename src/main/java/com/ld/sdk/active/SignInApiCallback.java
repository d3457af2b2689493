/*
 * Turns the sign-in reply string into a TaskInfo for the SignInCallback, passing null when the
 * request failed and the reply is null.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.SignInCallback;
import com.ld.sdk.active.data.TaskInfo;

class SignInApiCallback implements ApiCallBack {
    final SignInCallback callback;

    SignInApiCallback(SignInCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        callback.onResult(result == null ? null : TaskInfo.parse(result));
    }
}
