/*
 * Holds one task row of an activity's details list and claims the task when its state button is
 * tapped. The adapter sets the row's position through updatePosition, which indexes mTaskInfos at
 * click time.
 */
package com.ld.sdk.active.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.data.ActivityTaskInfo;
import com.ld.sdk.active.resource.ResourceUtil;

/** A task of an activity; its button claims the task's reward. */
public class ActivityDetailsAdapter$TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final ActivityDetailsAdapter adapter;
    final TextView activityClaimTv, activityRewardTv;
    final Button activityStateBtn;
    private int position;

    ActivityDetailsAdapter$TaskViewHolder(ActivityDetailsAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        activityClaimTv = (TextView) ResourceUtil.findViewByName(adapter.mContext, "activity_claim_tv", v);
        activityRewardTv = (TextView) ResourceUtil.findViewByName(adapter.mContext, "activity_reward_tv", v);
        activityStateBtn = (Button) ResourceUtil.findViewByName(adapter.mContext, "activity_state_btn", v);
        activityStateBtn.setOnClickListener(this);
    }

    void updatePosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityTaskInfo info = (ActivityTaskInfo) adapter.mTaskInfos.get(position);
        // The activity id comes from the shared page arguments that the activity list row set
        // before opening this page. Without them, null is sent.
        Bundle arguments = PageManager.getInstance().getPageArguments();
        // TaskClaimCallback keeps the task and its position, so the adapter can update that row
        // when the claim succeeds.
        ActiveModel.getInstance().checkActiveTask(adapter.mContext, info.id,
                arguments == null ? null : arguments.getString("activeid"), new TaskClaimCallback(adapter, info, position));
    }
}
