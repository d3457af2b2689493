package com.ld.sdk.active.weight;

import android.content.Context;

/** The support library's list divider (the theme's listDivider) under the name the pages use. */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
