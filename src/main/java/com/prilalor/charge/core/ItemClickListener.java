package com.prilalor.charge.core;

import com.prilalor.charge.CouponItem;

public interface ItemClickListener {
    /** The coupon now chosen, or null when none is. */
    void onItemClick(CouponItem item);
}
