package com.prilalor.charge.ui;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ld.sdk.account.base.util.TimeUtil;
import com.ld.sdk.common.util.MoneyConvert;
import com.prilalor.charge.CouponItem;
import com.prilalor.charge.core.ItemClickListener;

import java.util.List;

public class ChargeCouponsView$RecyclerViewAdapter extends RecyclerView.Adapter<ChargeCouponsView$RecyclerViewAdapter$ViewHolder> {
    final ChargeCouponsView couponsView;
    List couponItemList;
    ItemClickListener itemClick;

    public ChargeCouponsView$RecyclerViewAdapter(ChargeCouponsView chargeCouponsView, List list, ItemClickListener itemClickListener) {
        this.couponsView = chargeCouponsView;
        this.couponItemList = list;
        this.itemClick = itemClickListener;
    }

    private void setBackgroundOfVersion(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public int getItemCount() {
        return this.couponItemList != null ? this.couponItemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ChargeCouponsView$RecyclerViewAdapter$ViewHolder chargeCouponsView$RecyclerViewAdapter$ViewHolder, int i) {
        if (this.couponItemList != null && i < this.couponItemList.size()) {
            try {
                CouponItem couponItem = (CouponItem) this.couponItemList.get(i);
                if (couponItem.type == 1) {
                    chargeCouponsView$RecyclerViewAdapter$ViewHolder.typeView.setText("折");
                    chargeCouponsView$RecyclerViewAdapter$ViewHolder.conditionView.setText("无门槛");
                } else {
                    chargeCouponsView$RecyclerViewAdapter$ViewHolder.typeView.setText("元");
                    chargeCouponsView$RecyclerViewAdapter$ViewHolder.conditionView.setText("满 " + couponItem.minAmount + " 元可用");
                }
                CharSequence name;
                if (couponItem.type == 4) {
                    chargeCouponsView$RecyclerViewAdapter$ViewHolder.conditionView.setText("立即抵扣");
                    if (couponItem.amount.equals("" + couponItem.payAmount)) {
                        chargeCouponsView$RecyclerViewAdapter$ViewHolder.old_amount.setVisibility(8);
                        name = MoneyConvert.textZoom(couponItem.amount);
                    } else {
                        chargeCouponsView$RecyclerViewAdapter$ViewHolder.old_amount.setVisibility(0);
                        chargeCouponsView$RecyclerViewAdapter$ViewHolder.old_amount.setText(MoneyConvert.ldRMBToRMB(couponItem.amount));
                        name = MoneyConvert.textZoom("" + couponItem.payAmount);
                    }
                } else {
                    chargeCouponsView$RecyclerViewAdapter$ViewHolder.old_amount.setVisibility(8);
                    name = couponItem.name;
                }
                chargeCouponsView$RecyclerViewAdapter$ViewHolder.nameView.setText(name);
                chargeCouponsView$RecyclerViewAdapter$ViewHolder.descView.setText(couponItem.desc);
                if (couponItem.hasDeadline) {
                    chargeCouponsView$RecyclerViewAdapter$ViewHolder.deadlineView.setText("有效期至：" + TimeUtil.formatTime(couponItem.deadline + "000"));
                } else {
                    chargeCouponsView$RecyclerViewAdapter$ViewHolder.deadlineView.setText("有效期至：永久有效");
                }
                ImageView imageView;
                int identifier;
                if (couponItem.selected) {
                    imageView = chargeCouponsView$RecyclerViewAdapter$ViewHolder.selectView;
                    identifier = this.couponsView.getResources().getIdentifier("ld_coupon_select", "drawable", this.couponsView.getContext().getPackageName());
                } else {
                    imageView = chargeCouponsView$RecyclerViewAdapter$ViewHolder.selectView;
                    identifier = this.couponsView.getResources().getIdentifier("ld_coupon_unselect", "drawable", this.couponsView.getContext().getPackageName());
                }
                imageView.setImageResource(identifier);
                chargeCouponsView$RecyclerViewAdapter$ViewHolder.selectView.setVisibility(View.VISIBLE);
                View view;
                int identifier2;
                if (couponItem.usable) {
                    chargeCouponsView$RecyclerViewAdapter$ViewHolder.itemView.setEnabled(true);
                    view = chargeCouponsView$RecyclerViewAdapter$ViewHolder.backgroundView;
                    identifier2 = this.couponsView.getResources().getIdentifier("ld_coupon_discount", "drawable", this.couponsView.getContext().getPackageName());
                } else {
                    chargeCouponsView$RecyclerViewAdapter$ViewHolder.itemView.setEnabled(false);
                    view = chargeCouponsView$RecyclerViewAdapter$ViewHolder.backgroundView;
                    identifier2 = this.couponsView.getResources().getIdentifier("ld_coupon_no_discount", "drawable", this.couponsView.getContext().getPackageName());
                }
                view.setBackgroundResource(identifier2);
                chargeCouponsView$RecyclerViewAdapter$ViewHolder.itemView.setOnClickListener(new ChargeCouponsView$RecyclerViewAdapter$1(this, couponItem));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ChargeCouponsView$RecyclerViewAdapter$ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChargeCouponsView$RecyclerViewAdapter$ViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(this.couponsView.getResources().getIdentifier("ld_account_coupons_item", "layout", viewGroup.getContext().getPackageName()), viewGroup, false), viewGroup.getContext());
    }
}
