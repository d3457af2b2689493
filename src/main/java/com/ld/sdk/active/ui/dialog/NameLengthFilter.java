/*
 * Limits a text field by weight through an InputFilter. The filter weighs the existing text first,
 * then lets through only as much of each input as still fits.
 */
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
        int units = 0;
        int destIndex = 0;
        int sourceIndex = 0;
        // Weighs the existing text first, less the part being replaced, and stops as soon as the
        // weight passes 14.
        while (units <= 14 && destIndex < dest.length()) {
            char tempChar = dest.charAt(destIndex++);
            // After the increment, destIndex is one past the char just read. This test therefore
            // skips the chars at positions dstart to dend-1, which is the range the input
            // replaces.
            if (destIndex > dstart && destIndex <= dend) {
                continue;
            }
            if (tempChar < 128) {
                units += 1;
            } else {
                units += 2;
            }
        }
        if (units > 14) {
            return dest.subSequence(0, destIndex - 1);
        } else {
            while (units <= 14 && sourceIndex < source.length()) {
                char tempChar = source.charAt(sourceIndex++);
                if (tempChar < 128) {
                    units += 1;
                } else {
                    units += 2;
                }
            }
            if (units > 14) {
                sourceIndex--;
            }
            // Example: existing text of six non-ASCII chars weighs 12. The input "abc" reaches 15
            // at 'c', so sourceIndex drops from 3 to 2 and "ab" is kept.
            return source.subSequence(0, sourceIndex);
        }
    }
}
