/*
 * Reports a bind-QQ reply to the caller, parsed by ApiResult under the "bind-qq" header, or null
 * for a null reply.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.BindQQCallback;
import com.ld.sdk.active.data.ApiResult;

class BindQQApiCallback implements ApiCallBack {
    final BindQQCallback callback;

    BindQQApiCallback(ActiveModel model, BindQQCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        callback.onResult(result == null ? null : ApiResult.parse(result, "bind-qq"));
    }
}
