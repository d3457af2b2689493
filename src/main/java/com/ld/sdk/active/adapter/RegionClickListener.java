/*
 * Reports its bound region to the adapter's item listener. The listener is read at click time, so
 * one set after binding still receives the region, and when none is set nothing happens.
 */
package com.ld.sdk.active.adapter;

import android.view.View;

import com.ld.sdk.active.model.AreaInfo;

class RegionClickListener implements View.OnClickListener {
    final WZRYRegionAdapter adapter;
    final AreaInfo area;

    RegionClickListener(WZRYRegionAdapter adapter, AreaInfo area) {
        this.adapter = adapter;
        this.area = area;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(area);
        }
    }
}
