/*
 * Lays the coupons out as a vertical list whose adapter is given this view, the caller's list and
 * the click listener. refresh tells that adapter its whole data set changed, so every row is
 * rebound after the caller edits the list.
 */
package com.prilalor.charge.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prilalor.charge.core.ItemClickListener;

import java.util.List;

/** The player's coupons for this charge; a click chooses or clears one. */
public class ChargeCouponsView extends RecyclerView {
    public ChargeCouponsView(Context context, List list, ItemClickListener listener) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ChargeCouponsView$RecyclerViewAdapter(this, list, listener));
    }

    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }
}
