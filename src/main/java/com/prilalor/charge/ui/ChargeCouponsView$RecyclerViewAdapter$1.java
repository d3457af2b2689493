/*
 * Toggles a coupon when its row is clicked, keeps at most one coupon selected, and reports the
 * choice.
 */
package com.prilalor.charge.ui;

import android.view.View;

import com.prilalor.charge.CouponItem;

final class ChargeCouponsView$RecyclerViewAdapter$1 implements View.OnClickListener {
    final ChargeCouponsView$RecyclerViewAdapter adapter;
    final CouponItem item;

    ChargeCouponsView$RecyclerViewAdapter$1(ChargeCouponsView$RecyclerViewAdapter adapter, CouponItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Unusable coupons ignore clicks.
        if (!this.item.usable) {
            return;
        }
        // Computed before the list is cleared, so clicking the chosen coupon deselects it and
        // reports null, while clicking another one moves the choice.
        boolean choose = !this.item.selected;
        for (Object other : this.adapter.couponItemList) {
            ((CouponItem) other).selected = false;
        }
        this.item.selected = choose;
        // Redraws every row, since any of them may have changed.
        this.adapter.notifyDataSetChanged();
        if (this.adapter.itemClick != null) {
            this.adapter.itemClick.onItemClick(choose ? this.item : null);
        }
    }
}
