/*
 * Handles the reply to claiming an activity task. On failure, a toast shows the server message or
 * a network error. On code 1, the reply, the task and its row position go to the adapter's
 * updateData.
 */
package com.ld.sdk.active.adapter;

import com.ld.sdk.active.api.ActiveTaskCallback;
import com.ld.sdk.active.data.ActivityTaskInfo;
import com.ld.sdk.active.data.TaskCompleteResult;
import com.ld.sdk.common.util.ToastUitl;

class TaskClaimCallback implements ActiveTaskCallback {
    final ActivityDetailsAdapter adapter;
    final ActivityTaskInfo info;
    final int position;

    TaskClaimCallback(ActivityDetailsAdapter adapter, ActivityTaskInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onResult(TaskCompleteResult result) {
        if (result == null || result.code != 1) {
            ToastUitl.ToastMessage(adapter.mContext, result == null ? "网络错误！" : result.message);
        } else {
            adapter.updateData(result, info, position);
        }
    }
}
