/*
 * Turns server HTML into display text and checks phone numbers against whole-string patterns;
 * formatRegion and isPhoneNumber only forward to the other two.
 */
package com.ld.sdk.active.resource;

import android.text.Html;

/** Server texts for display, and phone number checks. */
public class RichTextUtil {
    public static CharSequence toDisplayText(String html) {
        return html == null ? "" : Html.fromHtml(html);
    }

    public static CharSequence formatRegion(String region) {
        return toDisplayText(region);
    }

    public static boolean isMobileNumber(String phone) {
        // Eleven digits: 1, then 3 to 9, then nine more, so 13812345678 passes and 12812345678
        // fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobileNumber(phone);
    }

    /** Area code and number, e.g. 010-12345678 or 075512345678. */
    public static boolean isLandlineNumber(String phone) {
        return phone != null && phone.matches("0\\d{2,3}-?\\d{7,8}");
    }
}
