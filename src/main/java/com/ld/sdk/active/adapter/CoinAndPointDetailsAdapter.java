/*
 * Lists the detail entries given to updateData, each an ActivityTaskInfo shown with its
 * description, time and amount in an inflated item layout. A null list shows no rows.
 */
package com.ld.sdk.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.sdk.active.data.ActivityTaskInfo;
import com.ld.sdk.active.resource.ResourceUtil;

import java.util.List;

/** Rows of the points, coins or coupon details: what, when and how much. */
public class CoinAndPointDetailsAdapter extends RecyclerView.Adapter {
    final Context context;
    List list;

    public CoinAndPointDetailsAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(
                ResourceUtil.getIdentifier(context, "layout", "ld_integral_details_item_layout"), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityTaskInfo info = (ActivityTaskInfo) list.get(position);
        // The amount is integralReward unless that is "0", in which case it is coinReward. For
        // example, integral "0" with coin "20" shows 20, and integral "15" shows 15.
        View v = holder.itemView;
        ((TextView) ResourceUtil.findViewByName(context, "details_desc_tv", v)).setText(info.description);
        ((TextView) ResourceUtil.findViewByName(context, "details_time_tv", v)).setText(info.time);
        ((TextView) ResourceUtil.findViewByName(context, "details_amount_tv", v)).setText(
                "0".equals(info.integralReward) ? info.coinReward : info.integralReward);
    }
}
