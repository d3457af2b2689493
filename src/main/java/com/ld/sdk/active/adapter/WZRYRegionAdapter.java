/*
 * Lists the AreaInfo regions given to setData by name. Each bound row gets a RegionClickListener
 * that passes its region to the listener set through setOnItemClickListener.
 */
package com.ld.sdk.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.sdk.active.model.AreaInfo;
import com.ld.sdk.active.resource.ResourceUtil;

import java.util.List;

/** The point-coupon regions; a tap reports the region. */
public class WZRYRegionAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(AreaInfo area);
    }

    final Context context;
    List list;
    OnItemClickListener listener;

    public WZRYRegionAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(
                ResourceUtil.getIdentifier(context, "layout", "ld_wzry_region_item_layout"), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AreaInfo area = (AreaInfo) list.get(position);
        ((TextView) ResourceUtil.findViewByName(context, "region_name_tv", holder.itemView)).setText(area.areaName);
        // A new listener is made on each bind, because a recycled row may now show another region.
        holder.itemView.setOnClickListener(new RegionClickListener(this, area));
    }
}
