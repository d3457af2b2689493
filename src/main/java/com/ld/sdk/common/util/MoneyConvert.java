package com.ld.sdk.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;

/** Amounts in fen (LD RMB) shown as yuan. */
public class MoneyConvert {
    public static String ldRMBToRMB(String fen) {
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return fen;
        }
    }

    /** Yuan amount with the digits enlarged against the unit. */
    public static CharSequence textZoom(String fen) {
        String yuan = ldRMBToRMB(fen);
        SpannableString text = new SpannableString(yuan + "元");
        text.setSpan(new RelativeSizeSpan(1.5f), 0, yuan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
