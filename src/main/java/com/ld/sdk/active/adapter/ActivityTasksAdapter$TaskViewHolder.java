/*
 * Holds one activity row: title, reward text and time, logo and a join button. The adapter sets
 * the row's position through updatePosition, and a tap uses it to read the activity from mList.
 */
package com.ld.sdk.active.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.data.ActivityTask;
import com.ld.sdk.active.resource.ResourceUtil;

/** A row of the activity list; its join button opens the activity's details page (5). */
public class ActivityTasksAdapter$TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final ActivityTasksAdapter adapter;
    final TextView taskTitleTv, rewardContentTv, rewardTimeTv;
    final ImageView activityTaskLog;
    final Button attendBtn;
    private int position;

    ActivityTasksAdapter$TaskViewHolder(ActivityTasksAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        taskTitleTv = (TextView) ResourceUtil.findViewByName(adapter.mContext, "task_title_tv", v);
        rewardContentTv = (TextView) ResourceUtil.findViewByName(adapter.mContext, "reward_content_tv", v);
        rewardTimeTv = (TextView) ResourceUtil.findViewByName(adapter.mContext, "reward_time_tv", v);
        activityTaskLog = (ImageView) ResourceUtil.findViewByName(adapter.mContext, "activity_task_log", v);
        attendBtn = (Button) ResourceUtil.findViewByName(adapter.mContext, "attend_btn", v);
        attendBtn.setOnClickListener(this);
    }

    void updatePosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle per tap replaces any earlier page arguments, since PageManager keeps only
        // one.
        Bundle arguments = new Bundle();
        arguments.putString("activeid", ((ActivityTask) adapter.mList.get(position)).id);
        // The arguments are set before the push because pushView2Stack already calls the new
        // page's onShowStart, and the details page reads "activeid" from them.
        PageManager.getInstance().setPageArguments(arguments);
        // In getFragment, id 5 builds an ActivityDetailsFragment.
        PageManager.getInstance().pushView2Stack(PageManager.getInstance().getFragment(5, adapter.mContext));
    }
}
