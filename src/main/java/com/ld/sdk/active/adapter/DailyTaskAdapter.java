/*
 * Binds each daily task to a row with its name, its reward text and a button whose label and
 * enabled state follow the task's state. The download task also gets a download button wired
 * through DownloadManager. updateData takes the tasks, the state map keyed by task id and the game
 * list together, and redraws all rows. A button tap either opens the profile dialog through
 * ActiveModel or claims the task with DailyTaskClaimCallback.
 */
package com.ld.sdk.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.DownloadManager;
import com.ld.sdk.active.data.ActiveTaskItem;
import com.ld.sdk.active.data.DailyDownloadTask;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.ui.fragment.BaseFragment;
import com.ld.sdk.active.weight.DownloadProgress;

import java.util.List;
import java.util.Map;

/**
 * The daily tasks of the home page. A task's state in the tasks map: "1" claimed, "2" done and
 * claimable, else not done; the undone profile task (1001) opens the complete-profile dialog. The
 * game download task (1002) shows the first game of the game list on a download button; once that
 * game is installed the server checks the task.
 */
public class DailyTaskAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    final Context context;
    List tasks;
    Map states;
    List games;

    public DailyTaskAdapter(BaseFragment fragment, Context context) {
        this.context = context;
    }

    public void updateData(List dailyTasks, Map states, List gameList) {
        this.tasks = dailyTasks;
        this.states = states;
        this.games = gameList;
        notifyDataSetChanged();
    }

    /**
     * Looks the task up by taskId and treats a missing map or entry as "0". For example, states
     * {"12": "2"} gives "2" for task 12 and "0" for task 13.
     */
    String state(ActiveTaskItem item) {
        Object state = states == null ? null : states.get(item.taskId);
        return state == null ? "0" : state.toString();
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(
                ResourceUtil.getIdentifier(context, "layout", "ld_daily_task_item_layout"), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActiveTaskItem item = (ActiveTaskItem) tasks.get(position);
        // Reward text example: taskScore 10 and taskLdbit 5 give "+10积分 +5雷币". A taskLdbit of "0"
        // or "" drops the coin part.
        View v = holder.itemView;
        ((TextView) ResourceUtil.findViewByName(context, "daily_task_name_tv", v)).setText(item.taskName);
        ((TextView) ResourceUtil.findViewByName(context, "daily_task_reward_tv", v)).setText(
                "+" + item.taskScore + "积分" + ("0".equals(item.taskLdbit) || "".equals(item.taskLdbit) ? "" : " +" + item.taskLdbit + "雷币"));
        Button button = (Button) ResourceUtil.findViewByName(context, "daily_task_btn", v);
        String state = state(item);
        boolean profile = "1001".equals(item.taskType);
        // State "1" shows the claimed label and disables the button, and "2" shows claim and
        // enables it. Otherwise the profile task shows go-complete and stays enabled, while other
        // tasks show not done and are disabled.
        button.setText(state.equals("1") ? "已领取" : state.equals("2") ? "领取" : profile ? "去完成" : "未完成");
        button.setEnabled(state.equals("2") || (!state.equals("1") && profile));
        // The tag carries the task to onClick, since this one listener serves every row.
        button.setTag(item);
        button.setOnClickListener(this);
        DownloadProgress game = (DownloadProgress) ResourceUtil.findViewByName(context, "daily_task_download_btn", v);
        // Only the download task gets the game button, and only when there is at least one game.
        // Other rows hide it because rows are reused.
        boolean download = "1002".equals(item.taskType) && games != null && !games.isEmpty();
        game.setVisibility(download ? View.VISIBLE : View.GONE);
        if (download) {
            DailyDownloadTask task = (DailyDownloadTask) games.get(0);
            DownloadManager.getInstance().setClickListener(String.valueOf(0), game, task.gameDownloadUrl, task.gamePackageName, task.gameName, null);
            // The check callback is passed only while the task state is "0". Once the task is done
            // or claimed, null is passed instead.
            DownloadManager.getInstance().registerCb(task.gameDownloadUrl, game, this,
                    state.equals("0") ? new DailyTaskCheckCallback(this, task.gameId) : null);
        }
    }

    @Override
    public void onClick(View v) {
        ActiveTaskItem item = (ActiveTaskItem) v.getTag();
        UserCenterIndex index = ActiveModel.getInstance().getActiveCenterResult();
        // Only enabled buttons fire, so a state other than "2" here means the unfinished profile
        // task.
        if (!state(item).equals("2")) {
            ActiveModel.getInstance().checkPerfectUserData(true);
        } else if (index != null) {
            // Claims with the cached home data's gameId. When that data is not loaded yet, the tap
            // does nothing.
            ActiveModel.getInstance().checkActiveTask(context, item.taskId, index.gameId, new DailyTaskClaimCallback(this, item));
        }
    }
}
