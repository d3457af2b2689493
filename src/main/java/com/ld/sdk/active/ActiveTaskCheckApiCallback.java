/*
 * Parses a task-check reply with TaskInfo.parse and hands the result to the caller; a null reply
 * is passed on as null without parsing.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.ActiveTaskCheckCallback;
import com.ld.sdk.active.data.TaskInfo;

class ActiveTaskCheckApiCallback implements ApiCallBack {
    final ActiveTaskCheckCallback callback;

    ActiveTaskCheckApiCallback(ActiveTaskCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        callback.onResult(result == null ? null : TaskInfo.parse(result));
    }
}
