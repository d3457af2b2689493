package com.ld.sdk.active.ui.dialog;

import android.text.InputFilter;
import android.text.Spanned;

class NameLengthFilter implements InputFilter {

    final  PerfectUserDataDialog host;

    NameLengthFilter(PerfectUserDataDialog host) {
        this.host = host;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // ASCII chars count 1, others 2; at most 14 units are allowed
        int dp = 0;
        int dindex = 0;
        int eindex = 0;
        // Weighs the existing text first, less the part being replaced, and stops as soon as the
        // weight passes 14.
        while (dp <= 14 && dindex < dest.length()) {
            char tempChar = dest.charAt(dindex++);
            if (dindex > dstart && dindex <= dend) {
                continue;
            }
            if (tempChar < 128) {
                dp += 1;
            } else {
                dp += 2;
            }
        }
        if (dp > 14) {
            return dest.subSequence(0, dindex - 1);
        } else {
            while (dp <= 14 && eindex < source.length()) {
                char tempChar = source.charAt(eindex++);
                if (tempChar < 128) {
                    dp += 1;
                } else {
                    dp += 2;
                }
            }
            // The last counted char pushed the total past 14, so it is dropped. With 13 units
            // used, "ab" is cut to "a" and one non-ASCII char is rejected.
            if (dp > 14) {
                eindex--;
            }
            return source.subSequence(0, eindex);
        }
    }
}
