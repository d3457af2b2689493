/*
 * Handles the nickname check reply of the profile dialog: a failure toasts and stops, while code 1
 * saves the nickname and then submits verification.
 */
package com.ld.sdk.active.ui.dialog;

import com.ld.sdk.active.api.BindQQCallback;
import com.ld.sdk.active.data.ApiResult;
import com.ld.sdk.active.resource.MessageUtil;

/** The nickname reply: an accepted nickname is saved, then the phone step runs. */
class NickNameQueryCallback implements BindQQCallback {
    final PerfectUserDataDialog host;

    NickNameQueryCallback(PerfectUserDataDialog host) {
        this.host = host;
    }

    @Override
    public void onResult(ApiResult result) {
        if (result == null || result.code != 1) {
            MessageUtil.showToast(host.context, result == null ? "网络错误！" : result.message);
            return;
        }
        // The nickname is saved before the verification step starts.
        host.saveNickName();
        host.submitVerification();
    }
}
