package com.ld.sdk.active.weight;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid laid out at its full height inside an outer scroll view: the grid itself does not scroll
 * vertically.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
