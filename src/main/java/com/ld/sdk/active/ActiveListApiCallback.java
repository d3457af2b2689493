/*
 * Turns an activity-list reply into a BaseResponse through BaseResponse.parse and gives it to the
 * list callback; a null reply arrives as null without parsing.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.ActiveListCallback;
import com.ld.sdk.active.data.BaseResponse;

class ActiveListApiCallback implements ApiCallBack {
    final ActiveListCallback callback;

    ActiveListApiCallback(ActiveModel model, ActiveListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        callback.onResult(result == null ? null : BaseResponse.parse(result));
    }
}
