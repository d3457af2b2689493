/*
 * Serves both halves of the token poll. As the Runnable posted on LdService's handler it starts a
 * check, and as the ApiCallBack it reads the server's verdict.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.model.ApiResult;

class LdService$TokenCheck implements Runnable, ApiCallBack {
    @Override
    public void run() {
        LdService.checkToken();
    }

    @Override
    public void onFinish(String result) {
        ApiResult r = ApiResult.parse(result, "token");
        // A null reply leaves the login in place. Only a parsed answer whose code is not 1 logs
        // the user out.
        if (r != null && r.code != 1 && LdService.isLogin) {
            LdService.isLogin = false;
            if (LdService.tokenCallback != null) LdService.tokenCallback.onTokenResult(0, r.message);
        }
    }
}
