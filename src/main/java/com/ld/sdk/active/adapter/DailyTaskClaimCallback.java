/*
 * Handles the reply to claiming a daily task. A null reply or a code other than 1 shows the server
 * message or a network error toast and changes nothing.
 */
package com.ld.sdk.active.adapter;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.api.ActiveTaskCallback;
import com.ld.sdk.active.data.ActiveTaskItem;
import com.ld.sdk.active.data.TaskCompleteResult;
import com.ld.sdk.common.util.ToastUitl;

/** A claimed daily task (the model has taken its new totals): marked claimed, which redraws the home page. */
class DailyTaskClaimCallback implements ActiveTaskCallback {
    final DailyTaskAdapter adapter;
    final ActiveTaskItem item;

    DailyTaskClaimCallback(DailyTaskAdapter adapter, ActiveTaskItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onResult(TaskCompleteResult result) {
        if (result == null || result.code != 1) {
            ToastUitl.ToastMessage(adapter.context, result == null ? "网络错误！" : result.message);
            return;
        }
        // On success, a toast shows the points won. The task's state then becomes "1" in the
        // model, which shows its button as claimed and disabled.
        ToastUitl.ToastMessage(adapter.context, "领取成功，获得 " + result.points + " 积分");
        ActiveModel.getInstance().updateDailyTaskStatus(item.taskId, "1", true);
    }
}
