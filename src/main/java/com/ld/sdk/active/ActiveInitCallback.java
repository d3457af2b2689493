/*
 * Handles the init response. A non-null string is parsed, stored as the model's activeInitResult
 * and passed to the caller's listener. ActiveModel.init reuses that stored result later. A null
 * response reports null and keeps any earlier cached result.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.ActiveInitListener;
import com.ld.sdk.active.data.UserCenterLoad;

class ActiveInitCallback implements ApiCallBack {
    final ActiveModel model;

    final ActiveInitListener callback;

    ActiveInitCallback(ActiveModel model, ActiveInitListener callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        if (result != null) {
            model.activeInitResult = UserCenterLoad.parse(result);
            callback.onInitResult(model.activeInitResult);
        } else {
            callback.onInitResult(null);
        }
    }
}
