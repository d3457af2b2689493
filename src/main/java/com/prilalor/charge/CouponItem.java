/*
 * Parses the charge service's coupon reply into items for the coupon view; ChargeActivity prices a
 * chosen coupon by its payAmount.
 */
package com.prilalor.charge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A coupon the charge service offers for one order; amounts in fen, minAmount in yuan. */
public class CouponItem {
    public String id;
    public int type;
    public String name;
    public String desc;
    public String minAmount;
    public String amount;
    public int payAmount;
    public boolean hasDeadline;
    public long deadline;
    public boolean usable;
    public boolean selected;

    /** {"coupons":{"code","info","list":[...]}}; an empty list for any other reply. */
    public static List<CouponItem> parseList(String respondData) {
        List<CouponItem> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(respondData).getJSONObject("coupons");
            // code arrives as a string; anything but 1, or a non-number, yields an empty list.
            if (Integer.parseInt(json.getString("code")) != 1) {
                return list;
            }
            JSONArray array = json.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                CouponItem item = new CouponItem();
                // id and type are required. A row lacking either throws and ends the loop, but
                // rows before it stay, so a bad third row leaves two items.
                item.id = o.getString("id");
                item.type = o.getInt("type");
                item.name = o.optString("name");
                item.desc = o.optString("desc");
                item.minAmount = o.optString("min_amount");
                item.amount = o.optString("amount");
                // Missing optional fields become "" or 0.
                item.payAmount = o.optInt("pay_amount");
                item.deadline = o.optLong("deadline");
                // A deadline of 0 or less, including a missing one, means no deadline.
                item.hasDeadline = item.deadline > 0;
                // usable is true only for 1; selected is not read and starts false.
                item.usable = o.optInt("usable") == 1;
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
