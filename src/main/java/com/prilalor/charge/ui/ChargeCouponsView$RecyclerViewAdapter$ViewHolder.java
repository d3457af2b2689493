package com.prilalor.charge.ui;

import android.content.Context;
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
    public TextView old_amount;
    public TextView nameView;
    public ImageView selectView;
    public TextView typeView;

    public ChargeCouponsView$RecyclerViewAdapter$ViewHolder(ChargeCouponsView$RecyclerViewAdapter chargeCouponsView$RecyclerViewAdapter, View view, Context context) {
        super(view);
        this.adapter = chargeCouponsView$RecyclerViewAdapter;
        this.backgroundView = view.findViewById(chargeCouponsView$RecyclerViewAdapter.couponsView.getResources().getIdentifier("backgroundView", "id", context.getPackageName()));
        this.nameView = (TextView) view.findViewById(chargeCouponsView$RecyclerViewAdapter.couponsView.getResources().getIdentifier("nameView", "id", context.getPackageName()));
        this.typeView = (TextView) view.findViewById(chargeCouponsView$RecyclerViewAdapter.couponsView.getResources().getIdentifier("typeView", "id", context.getPackageName()));
        this.deadlineView = (TextView) view.findViewById(chargeCouponsView$RecyclerViewAdapter.couponsView.getResources().getIdentifier("deadlineView", "id", context.getPackageName()));
        this.descView = (TextView) view.findViewById(chargeCouponsView$RecyclerViewAdapter.couponsView.getResources().getIdentifier("descView", "id", context.getPackageName()));
        this.conditionView = (TextView) view.findViewById(chargeCouponsView$RecyclerViewAdapter.couponsView.getResources().getIdentifier("conditionView", "id", context.getPackageName()));
        this.old_amount = (TextView) view.findViewById(chargeCouponsView$RecyclerViewAdapter.couponsView.getResources().getIdentifier("old_amount", "id", context.getPackageName()));
        this.selectView = (ImageView) view.findViewById(chargeCouponsView$RecyclerViewAdapter.couponsView.getResources().getIdentifier("selectView", "id", context.getPackageName()));
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            int width = windowManager.getDefaultDisplay().getWidth();
            // in landscape the item takes two fifths of the screen width, centered
            if (width > windowManager.getDefaultDisplay().getHeight()) {
                View view2 = this.backgroundView;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view2.getLayoutParams());
                layoutParams.width = (width * 2) / 5;
                layoutParams.addRule(13);
                view2.setLayoutParams(layoutParams);
            }
        }
        this.old_amount.setPaintFlags(this.old_amount.getPaintFlags() | 16);
        AutoUtils.autoSize(view);
    }
}
