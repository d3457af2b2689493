/*
 * Holds the child views of one coupon row, resolving each by id name in the context's package. On
 * landscape screens it narrows the row background to two fifths of the screen width and centers
 * it. It also adds the strike-through to the old-amount text once, so the adapter only has to set
 * that view's text and visibility.
 */
package com.prilalor.charge.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.active.autolayout.utils.AutoUtils;

public class ChargeCouponsView$RecyclerViewAdapter$ViewHolder extends RecyclerView.ViewHolder {
    final ChargeCouponsView$RecyclerViewAdapter adapter;
    public View backgroundView;
    public TextView conditionView;
    public TextView deadlineView;
    public TextView descView;
    public TextView oldAmountView;
    public TextView nameView;
    public ImageView selectView;
    public TextView typeView;

    public ChargeCouponsView$RecyclerViewAdapter$ViewHolder(ChargeCouponsView$RecyclerViewAdapter adapter, View view, Context context) {
        super(view);
        this.adapter = adapter;
        // Ids are resolved by name through the coupons view's resources against the package of the
        // passed context.
        this.backgroundView = view.findViewById(adapter.couponsView.getResources().getIdentifier("backgroundView", "id", context.getPackageName()));
        this.nameView = (TextView) view.findViewById(adapter.couponsView.getResources().getIdentifier("nameView", "id", context.getPackageName()));
        this.typeView = (TextView) view.findViewById(adapter.couponsView.getResources().getIdentifier("typeView", "id", context.getPackageName()));
        this.deadlineView = (TextView) view.findViewById(adapter.couponsView.getResources().getIdentifier("deadlineView", "id", context.getPackageName()));
        this.descView = (TextView) view.findViewById(adapter.couponsView.getResources().getIdentifier("descView", "id", context.getPackageName()));
        this.conditionView = (TextView) view.findViewById(adapter.couponsView.getResources().getIdentifier("conditionView", "id", context.getPackageName()));
        this.oldAmountView = (TextView) view.findViewById(adapter.couponsView.getResources().getIdentifier("old_amount", "id", context.getPackageName()));
        this.selectView = (ImageView) view.findViewById(adapter.couponsView.getResources().getIdentifier("selectView", "id", context.getPackageName()));
        // Screen size is read once per holder, so a rotation affects only holders created after
        // it.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            int width = windowManager.getDefaultDisplay().getWidth();
            // in landscape the item takes two fifths of the screen width, centered
            if (width > windowManager.getDefaultDisplay().getHeight()) {
                // The copy takes over only the current width and height. On a 1920-wide, 1080-high
                // screen the width becomes 3840 / 5 = 768, and CENTER_IN_PARENT centers the
                // narrowed background.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.backgroundView.getLayoutParams());
                layoutParams.width = (width * 2) / 5;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.backgroundView.setLayoutParams(layoutParams);
            }
        }
        // The strike-through flag is OR-ed into the existing paint flags, so flags already set
        // stay in place.
        this.oldAmountView.setPaintFlags(this.oldAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        AutoUtils.autoSize(view);
    }
}
