/*
 * Plain holder for one coupon's fields; nothing here parses or checks them.
 */
package com.ld.sdk.account.entity.coupon;

public class CouponInfo {
    public int type;
    public String right;
    public String rightFirst;
    public String desc;
    public String id;
    public boolean isExpired;
    public boolean isDate;
    public String minDate;
}
