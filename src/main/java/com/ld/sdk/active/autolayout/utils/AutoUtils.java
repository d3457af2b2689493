package com.ld.sdk.active.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Scales pixel sizes given in code for a design screen whose short side is 1080px to the real
 * screen. Views from the layouts keep their sizes: the layouts give them in dp and sp, which the
 * host already scales.
 */
public class AutoUtils {
    private static final float DESIGN_SHORT_SIDE = 1080f;

    public static int getPercentHeightSize(int px) {
        if (px <= 0) {
            return px;
        }
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.max(1, Math.round(px * Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_SHORT_SIDE));
    }

    public static void autoSize(View view) {
    }

    public static void auto(View view) {
    }
}
