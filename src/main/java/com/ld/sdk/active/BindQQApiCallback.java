package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.BindQQCallback;
import com.ld.sdk.active.data.ApiResult;

import org.json.JSONObject;

/** A bound QQ goes into the cached home data before the callback. */
class BindQQApiCallback implements ApiCallBack {
    final ActiveModel model;
    final BindQQCallback callback;

    BindQQApiCallback(ActiveModel model, BindQQCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        ApiResult apiResult = result == null ? null : ApiResult.parse(result, "bind-qq");
        if (apiResult != null && apiResult.code == 1 && model.activeCenterResult != null) {
            try {
                model.activeCenterResult.qq = new JSONObject(result).getJSONObject("bind-qq").getString("qq");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.onResult(apiResult);
    }
}
