/*
 * Lists activities in a RecyclerView, each row showing a title, a reward text, a start–end range
 * cut down to month and day, a logo loaded through Universal Image Loader, and a join button
 * styled by status. Rows come only from updateData, which swaps in a new list and redraws; until
 * it is called the list is null and the count is 0.
 */
package com.ld.sdk.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.active.data.ActivityTask;
import com.ld.sdk.active.resource.ImageOptions;
import com.ld.sdk.active.resource.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityTasksAdapter extends RecyclerView.Adapter {

    /**
     * Null until updateData is called; elements are cast to ActivityTask when bound.
     */
    List mList;
    Context mContext;

    public ActivityTasksAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ActivityTasksAdapter$TaskViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(ResourceUtil.getIdentifier(mContext, "layout", "activity_tasks_recycler_item_layout"), viewGroup, false);
        return new ActivityTasksAdapter$TaskViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((ActivityTasksAdapter$TaskViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(ActivityTasksAdapter$TaskViewHolder viewHolder, int position) {
        // Holders are recycled, so the current row index is given to the holder on each bind.
        viewHolder.updatePosition(position);
        ActivityTask activityTask = (ActivityTask) mList.get(position);
        viewHolder.taskTitleTv.setText(activityTask.title);
        viewHolder.rewardContentTv.setText(activityTask.rewardContent);
        // Each time must match the "yyyy-MM-dd HH:mm:ss" pattern used by getStringToDate to show
        // as month and day.
        viewHolder.rewardTimeTv.setText("活动时间："+ getStringToDate(activityTask.startTime) +" - "+ getStringToDate(activityTask.endTime));
        // The image loads asynchronously into the holder's view, using the shared options from
        // ImageOptions.
        ImageLoader.getInstance().displayImage(activityTask.logoUrl,viewHolder.activityTaskLog, ImageOptions.getOptions(mContext));
        // status must parse as an integer. 2 means ended; 1, 3 and any other value get the enabled
        // join button, so a recycled holder never keeps its earlier look.
        switch (Integer.parseInt(activityTask.status)){
            case 2:
//                活动结束
                viewHolder.attendBtn.setTextColor(mContext.getResources().getColor(ResourceUtil.getIdentifier(mContext, "color", "level_two_title_color")));
                viewHolder.attendBtn.setBackgroundResource(ResourceUtil.getIdentifier(mContext,"drawable", "ld_button_gray_stroke_bg"));
                viewHolder.attendBtn.setText(mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "already_over")));
                viewHolder.attendBtn.setEnabled(false);
                break;
            case 1:
            case 3:
            default:
//                进行中
                viewHolder.attendBtn.setTextColor(mContext.getResources().getColorStateList(ResourceUtil.getIdentifier(mContext,"color", "ld_default_yellow_pressed_white")));
                viewHolder.attendBtn.setBackgroundResource(ResourceUtil.getIdentifier(mContext,"drawable", "ld_button_yellow_stroke_bg"));
                viewHolder.attendBtn.setText(mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "go_participate")));
                viewHolder.attendBtn.setEnabled(true);
                break;
        }
    }

    private String getStringToDate(String strDate){
        // New formatters are built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("MM");
        SimpleDateFormat format2 = new SimpleDateFormat("dd");
        try {
            Date date = sdf.parse(strDate);
            Date copyDate = new Date(date.getTime());
            String monthStr = format.format(copyDate);
            String dayStr = format2.format(copyDate);
            // Parsing the two-digit fields as ints drops leading zeros, so month "03" and day "07"
            // become 3 and 7 in the returned text.
            int month = Integer.parseInt(monthStr);
            int day = Integer.parseInt(dayStr);
            return month + "月"+ day +"日";
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the given list itself, not a copy, and redraws every row.
     */
    public void updateData(List list){
        mList = list;
        notifyDataSetChanged();
    }
}
