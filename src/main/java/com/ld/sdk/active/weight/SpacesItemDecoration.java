/*
 * Splits each horizontal gap so that every cell gives up the same total width, and adds a top gap
 * to every row but the first.
 */
package com.ld.sdk.active.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ld.sdk.active.autolayout.utils.AutoUtils;

/** Even gaps of the given design size (scaled by AutoUtils) between the cells of a grid. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = AutoUtils.getPercentHeightSize(space);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With space 30 and 3 columns, column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // and column 2 gets 20 and 0, so each gap totals 30.
        outRect.left = space * column / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.top = position >= spanCount ? space : 0;
    }
}
