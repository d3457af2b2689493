/*
 * Parses a task-claim reply into a TaskCompleteResult, or null for a null reply, and always
 * reports it to the caller. The cached totals are changed only on code 1 and only once home data
 * has been loaded.
 */
package com.ld.sdk.active;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.ActiveTaskCallback;
import com.ld.sdk.active.data.TaskCompleteResult;

/** A claimed task's new point and coin totals go into the cached home data before the callback. */
class ActiveTaskApiCallback implements ApiCallBack {
    final ActiveModel model;
    final ActiveTaskCallback callback;

    ActiveTaskApiCallback(ActiveModel model, ActiveTaskCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onFinish(String result) {
        TaskCompleteResult taskResult = result == null ? null : TaskCompleteResult.parse(result);
        // Without cached home data there is nothing to update, but the callback below still runs.
        if (taskResult != null && taskResult.code == 1 && model.activeCenterResult != null) {
            model.activeCenterResult.score = taskResult.score;
            model.activeCenterResult.ldbit = taskResult.ldbit;
        }
        callback.onResult(taskResult);
    }
}
