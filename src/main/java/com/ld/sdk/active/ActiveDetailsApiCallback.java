/*
 * Passes an activity-details reply to the caller, parsed by BaseResponse.parseDetails; a null
 * reply reaches the callback as null without any parsing.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.ActiveDetailsCallback;
import com.ld.sdk.active.data.BaseResponse;

class ActiveDetailsApiCallback implements ApiCallBack {
    final ActiveDetailsCallback callback;

    ActiveDetailsApiCallback(ActiveDetailsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        callback.onResult(result == null ? null : BaseResponse.parseDetails(result));
    }
}
