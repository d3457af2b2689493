/*
 * Parses the address reply with ApiResult.parse under "user-address" for the UserAddressCallback.
 * A null reply, from a failed request, reaches the callback as null.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.UserAddressCallback;
import com.ld.sdk.active.data.ApiResult;

class UserAddressApiCallback implements ApiCallBack {
    final UserAddressCallback callback;

    UserAddressApiCallback(ActiveModel model, UserAddressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        callback.onResult(result == null ? null : ApiResult.parse(result, "user-address"));
    }
}
