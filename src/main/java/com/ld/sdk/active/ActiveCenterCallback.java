/*
 * Handles the activity-center main-page response. A non-null string is parsed, cached on the model
 * and handed to the model's main-page listener. A null response is passed on as null and leaves
 * the cache alone.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.data.UserCenterIndex;

class ActiveCenterCallback implements ApiCallBack {
    final ActiveModel model;

    ActiveCenterCallback(ActiveModel model) {
        this.model = model;
    }

    @Override
    public void onFinish(String result) {
        // The listener is read from the model when the response arrives, so queryMainPage must
        // have set it first.
        if (result != null) {
            model.activeCenterResult = UserCenterIndex.parse(result);
            model.activeMainPageListener.onMainPageResult(model.activeCenterResult);
        } else {
            model.activeMainPageListener.onMainPageResult(null);
        }
    }
}
