/*
 * Binds a list of CouponItem objects into coupon rows. The coupon type picks the unit and
 * condition text. Type 4 coupons show a payable amount, with the original amount struck through
 * beside it when the two differ. The selected and usable flags pick the icon, the background and
 * whether the row is enabled. Each bound row gets a click listener built from the adapter and its
 * item, and the adapter holds the item click listener. Resources are looked up by name through the
 * owning ChargeCouponsView.
 */
package com.prilalor.charge.ui;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.account.base.util.TimeUtil;
import com.ld.sdk.common.util.MoneyConvert;
import com.prilalor.charge.CouponItem;
import com.prilalor.charge.core.ItemClickListener;

import java.util.List;

public class ChargeCouponsView$RecyclerViewAdapter extends RecyclerView.Adapter<ChargeCouponsView$RecyclerViewAdapter$ViewHolder> {
    final ChargeCouponsView couponsView;
    /**
     * A raw list whose entries are cast to CouponItem when bound; a null list counts as empty.
     */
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
    public void onBindViewHolder(ChargeCouponsView$RecyclerViewAdapter$ViewHolder holder, int position) {
        // Positions outside the list are ignored, leaving the holder showing whatever it had
        // before.
        if (this.couponItemList != null && position < this.couponItemList.size()) {
            // Any exception while binding is printed and swallowed, so a recycled holder can keep
            // parts of the previous item's text.
            try {
                CouponItem couponItem = (CouponItem) this.couponItemList.get(position);
                // Type 1 shows a discount unit with no spending threshold. Every other type shows
                // yuan and a minimum spend; for example, minAmount 50 gives 满 50 元可用.
                if (couponItem.type == 1) {
                    holder.typeView.setText("折");
                    holder.conditionView.setText("无门槛");
                } else {
                    holder.typeView.setText("元");
                    holder.conditionView.setText("满 " + couponItem.minAmount + " 元可用");
                }
                CharSequence name;
                // Type 4 overrides the condition text set just above with an immediate-deduction
                // label.
                if (couponItem.type == 4) {
                    holder.conditionView.setText("立即抵扣");
                    // The amount string is compared with payAmount's text. With amount "100", a
                    // payAmount of 100 hides the old amount and shows 100 as the name. A payAmount
                    // of 80 shows the converted 100 struck through and 80 as the name.
                    if (couponItem.amount.equals("" + couponItem.payAmount)) {
                        holder.oldAmountView.setVisibility(View.GONE);
                        name = MoneyConvert.textZoom(couponItem.amount);
                    } else {
                        holder.oldAmountView.setVisibility(View.VISIBLE);
                        holder.oldAmountView.setText(MoneyConvert.ldRMBToRMB(couponItem.amount));
                        name = MoneyConvert.textZoom("" + couponItem.payAmount);
                    }
                } else {
                    // Every non-type-4 row hides the old amount explicitly, because a recycled
                    // holder may still be showing it from an earlier type-4 item.
                    holder.oldAmountView.setVisibility(View.GONE);
                    name = couponItem.name;
                }
                holder.nameView.setText(name);
                holder.descView.setText(couponItem.desc);
                if (couponItem.hasDeadline) {
                    // Three zeros are appended to the deadline text before formatting, so a
                    // deadline of 1234 is passed as "1234000".
                    holder.deadlineView.setText("有效期至：" + TimeUtil.formatTime(couponItem.deadline + "000"));
                } else {
                    holder.deadlineView.setText("有效期至：永久有效");
                }
                int identifier;
                if (couponItem.selected) {
                    identifier = this.couponsView.getResources().getIdentifier("ld_coupon_select", "drawable", this.couponsView.getContext().getPackageName());
                } else {
                    identifier = this.couponsView.getResources().getIdentifier("ld_coupon_unselect", "drawable", this.couponsView.getContext().getPackageName());
                }
                holder.selectView.setImageResource(identifier);
                // The select icon is made visible for every bound row, whether selected or not.
                holder.selectView.setVisibility(View.VISIBLE);
                int backgroundId;
                // Unusable coupons are disabled, so taps do not fire the click listener set below,
                // and they get the no-discount background.
                if (couponItem.usable) {
                    holder.itemView.setEnabled(true);
                    backgroundId = this.couponsView.getResources().getIdentifier("ld_coupon_discount", "drawable", this.couponsView.getContext().getPackageName());
                } else {
                    holder.itemView.setEnabled(false);
                    backgroundId = this.couponsView.getResources().getIdentifier("ld_coupon_no_discount", "drawable", this.couponsView.getContext().getPackageName());
                }
                holder.backgroundView.setBackgroundResource(backgroundId);
                holder.itemView.setOnClickListener(new ChargeCouponsView$RecyclerViewAdapter$1(this, couponItem));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ChargeCouponsView$RecyclerViewAdapter$ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself; the
        // parent still supplies the layout params.
        return new ChargeCouponsView$RecyclerViewAdapter$ViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(this.couponsView.getResources().getIdentifier("ld_account_coupons_item", "layout", viewGroup.getContext().getPackageName()), viewGroup, false), viewGroup.getContext());
    }
}
