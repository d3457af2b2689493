/*
 * Hands an activity-info reply to the query callback, parsed by ApiResult under the "active-info"
 * header; a null reply is passed on as null without parsing.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.ActiveInfoCallback;
import com.ld.sdk.active.data.ApiResult;

class ActiveInfoApiCallback implements ApiCallBack {
    final ActiveInfoCallback callback;

    ActiveInfoApiCallback(ActiveInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        callback.onQueryResult(result == null ? null : ApiResult.parse(result, "active-info"));
    }
}
