/*
 * Parses the nickname update reply with ApiResult.parse under "update-nickname" for the
 * BindQQCallback. A null reply, from a failed request, reaches the callback as null.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.BindQQCallback;
import com.ld.sdk.active.data.ApiResult;

class UpdateNickNameApiCallback implements ApiCallBack {
    final BindQQCallback callback;

    UpdateNickNameApiCallback(ActiveModel model, BindQQCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        callback.onResult(result == null ? null : ApiResult.parse(result, "update-nickname"));
    }
}
