package com.ld.sdk.active.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Scales pixel sizes given for a design screen whose short side is 1080px to the real screen.
 * A view is scaled once.
 */
public class AutoUtils {
    private static final float DESIGN_SHORT_SIDE = 1080f;
    private static final Set<View> sized = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private static final Set<View> done = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private static int scale(int px) {
        if (px <= 0) {
            return px;
        }
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.max(1, Math.round(px * Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_SHORT_SIDE));
    }

    public static int getPercentHeightSize(int px) {
        return scale(px);
    }

    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null || !sized.add(view)) {
            return;
        }
        lp.width = scale(lp.width);
        lp.height = scale(lp.height);
        view.setLayoutParams(lp);
    }

    public static void auto(View view) {
        autoSize(view);
        if (!done.add(view)) {
            return;
        }
        view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()),
                scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(scale(lp.leftMargin), scale(lp.topMargin), scale(lp.rightMargin), scale(lp.bottomMargin));
            view.setLayoutParams(lp);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale((int) text.getTextSize()));
        }
    }
}
