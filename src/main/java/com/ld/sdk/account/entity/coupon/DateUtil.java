/*
 * Formats millisecond text as a date by delegating to TimeUtil.formatTime.
 */
package com.ld.sdk.account.entity.coupon;

import com.ld.sdk.account.base.util.TimeUtil;

public class DateUtil {
    public static String formatDate(String millis) {
        return TimeUtil.formatTime(millis);
    }
}
