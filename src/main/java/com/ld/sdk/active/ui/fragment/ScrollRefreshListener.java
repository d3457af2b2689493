/*
 * Runs ActivityTasksFragment.checkLoadMore on its scrollView after every scroll change; the old
 * and new offsets passed in are ignored.
 */
package com.ld.sdk.active.ui.fragment;

import com.ld.sdk.active.autolayout.widget.LoadMoreScrollChangedListener;

class ScrollRefreshListener implements LoadMoreScrollChangedListener {
    final ActivityTasksFragment fragment;

    ScrollRefreshListener(ActivityTasksFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        fragment.checkLoadMore(fragment.scrollView);
    }
}
