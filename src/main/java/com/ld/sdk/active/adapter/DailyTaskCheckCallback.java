package com.ld.sdk.active.adapter;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.api.ActiveTaskCheckCallback;
import com.ld.sdk.active.data.TaskInfo;
import com.ld.sdk.common.util.ToastUitl;

/** The download task's game was installed: the server checks the task, and its new states redraw the home page. */
class DailyTaskCheckCallback implements Runnable, ActiveTaskCheckCallback {
    final DailyTaskAdapter adapter;
    final String gameId;

    DailyTaskCheckCallback(DailyTaskAdapter adapter, String gameId) {
        this.adapter = adapter;
        this.gameId = gameId;
    }

    @Override
    public void run() {
        ActiveModel.queryActiveTaskCheck(adapter.context, gameId, this);
    }

    @Override
    public void onResult(TaskInfo result) {
        if (result == null || result.code != 1) {
            ToastUitl.ToastMessage(adapter.context, result == null ? "网络错误！" : result.message);
            return;
        }
        ActiveModel.getInstance().updateDailyTaskStatusList(result.tasks, true);
    }
}
