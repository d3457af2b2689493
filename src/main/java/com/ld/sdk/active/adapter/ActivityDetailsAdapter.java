/*
 * Shows the tasks of one activity in a RecyclerView, each row with its description, its reward
 * text and a claim button. The activity status is parsed once in the constructor and applies to
 * every row. While the activity is underway, each task's own state decides whether its button
 * reads received or claimable. updateData takes a completion result for one task: it toasts the
 * reward, marks that task as state "1" so the next bind shows it as received, redraws all rows and
 * passes the user's id and name to ActiveModel.
 */
package com.ld.sdk.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.data.ActiveUser;
import com.ld.sdk.active.data.ActivityTaskInfo;
import com.ld.sdk.active.data.TaskCompleteResult;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.common.util.ToastUitl;

import java.util.List;

public class ActivityDetailsAdapter extends RecyclerView.Adapter {

    /**
     * These codes are compared with mState in onBindViewHolder; any other status value matches no
     * case, so the button keeps whatever look the recycled holder last had.
     */
    public static final int STATUS_UNDERWAY = 1;
    public static final int STATUS_END = 2;
    public static final int STATUS_NOT_STARTED = 3;

    Context mContext;
    /**
     * Raw list whose elements are cast to ActivityTaskInfo when bound; updateData writes back into
     * it with set, so the list must support set.
     */
    List mTaskInfos;
    private int mState;

    public ActivityDetailsAdapter(Context context, List taskInfos, String status){
        mContext = context;
        mTaskInfos = taskInfos;
        // status must be an integer string, or parseInt throws and the adapter is never built.
        mState = Integer.parseInt(status);
    }

    @Override
    public int getItemCount() {
        return mTaskInfos == null ? 0 : mTaskInfos.size();
    }

    @Override
    public ActivityDetailsAdapter$TaskViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(ResourceUtil.getIdentifier(mContext, "layout", "activity_details_recycler_item_layout"), viewGroup, false);
        return new ActivityDetailsAdapter$TaskViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates
        // ActivityDetailsAdapter$TaskViewHolder.
        onBindViewHolder((ActivityDetailsAdapter$TaskViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(ActivityDetailsAdapter$TaskViewHolder viewHolder, int position) {
        // Holders are recycled across rows, so the row index is handed to the holder on every
        // bind.
        viewHolder.updatePosition(position);
        int rewardIntegralNum = 0;
        int rewardCoinNum = 0;
        ActivityTaskInfo taskInfo = (ActivityTaskInfo) mTaskInfos.get(position);
        viewHolder.activityClaimTv.setText(taskInfo.description);
        // Both reward fields must parse as integers; a reward of 0 leaves its part empty, so
        // integralReward "10" with coinReward "0" gives " + 10 积分".
        rewardIntegralNum = Integer.parseInt(taskInfo.integralReward);
        rewardCoinNum = Integer.parseInt(taskInfo.coinReward);
        String integralRewardStr = "";
        String coinRewardStr = "";
        if(rewardIntegralNum > 0){
            integralRewardStr = " + " + taskInfo.integralReward +" 积分";
        }
        if(rewardCoinNum > 0){
            coinRewardStr = " + " + taskInfo.coinReward + " 雷币";
        }
        viewHolder.activityRewardTv.setText(integralRewardStr + coinRewardStr);
        switch (mState){
            case STATUS_UNDERWAY:
                // Within an underway activity, task state 1 means the reward was already taken, so
                // the button is disabled and greyed; any other state shows the enabled receive
                // button.
                if(Integer.parseInt(taskInfo.state) == 1) {
                    viewHolder.activityStateBtn.setEnabled(false);
                    viewHolder.activityStateBtn.setBackgroundResource(ResourceUtil.getIdentifier(mContext,"drawable", "ld_button_gray_stroke_bg"));
                    viewHolder.activityStateBtn.setTextColor(mContext.getResources().getColorStateList(ResourceUtil.getIdentifier(mContext, "color", "level_two_title_color")));
                    viewHolder.activityStateBtn.setText(ResourceUtil.getIdentifier(mContext, "string", "already_received"));
                }else {
                    viewHolder.activityStateBtn.setEnabled(true);
                    viewHolder.activityStateBtn.setText(ResourceUtil.getIdentifier(mContext, "string", "receive"));
                    viewHolder.activityStateBtn.setBackgroundResource(ResourceUtil.getIdentifier(mContext,"drawable", "ld_button_bg"));
                    viewHolder.activityStateBtn.setTextColor(mContext.getResources().getColorStateList(ResourceUtil.getIdentifier(mContext,"color", "white")));
                }
                break;
            case STATUS_END:
            // Ended and not-started activities share the disabled grey look and differ only in the
            // button text chosen below.
            case STATUS_NOT_STARTED:
                viewHolder.activityStateBtn.setEnabled(false);
                viewHolder.activityStateBtn.setBackgroundResource(ResourceUtil.getIdentifier(mContext,"drawable", "ld_button_gray_stroke_bg"));
                viewHolder.activityStateBtn.setTextColor(mContext.getResources().getColorStateList(ResourceUtil.getIdentifier(mContext, "color", "level_two_title_color")));
                if(mState == STATUS_END){
                    viewHolder.activityStateBtn.setText(ResourceUtil.getIdentifier(mContext, "string","already_over"));
                }else if(mState == STATUS_NOT_STARTED){
                    viewHolder.activityStateBtn.setText(ResourceUtil.getIdentifier(mContext, "string", "not_started"));
                }
                break;
        }
    }

    final void updateData(TaskCompleteResult taskCompleteResult, ActivityTaskInfo activityTaskInfo, int position){
        String pointStr = "";
        String ldbStr = "";
        // points and coins must parse as integers; with points "5" and coins "0" the toast lists
        // only the points part.
        int points = Integer.parseInt(taskCompleteResult.points);
        int ldb = Integer.parseInt(taskCompleteResult.coins);
        if(points > 0){
            pointStr = taskCompleteResult.points + " 积分";
        }
        if(ldb > 0){
            ldbStr = taskCompleteResult.coins + " 雷币";
        }
        ToastUitl.ToastMessage(mContext, "任务完成，您获得 " + pointStr + " " + ldbStr);
        // Setting state to "1" matches the check in onBindViewHolder, so after the redraw this row
        // shows as received and disabled.
        activityTaskInfo.state = String.valueOf(1);
        mTaskInfos.set(position, activityTaskInfo);
        // Rebinds every row, not just the changed one.
        notifyDataSetChanged();

//      更新本地动态数据
        ActiveUser activeUser = new ActiveUser();
        activeUser.userId = taskCompleteResult.userId;
        activeUser.userName = taskCompleteResult.userName;
        ActiveModel.getInstance().updateActiveUser(activeUser);
    }
}
