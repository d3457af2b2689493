/*
 * Runs ActivityTasksFragment.checkLoadMore on its scrollView for every generic motion event,
 * ignoring the event's own contents.
 */
package com.ld.sdk.active.ui.fragment;

import android.view.MotionEvent;

import com.ld.sdk.active.autolayout.widget.LoadMoreGenericMotionListener;

class MotionRefreshListener implements LoadMoreGenericMotionListener {
    final ActivityTasksFragment fragment;

    MotionRefreshListener(ActivityTasksFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onGenericMotionEvent(MotionEvent event) {
        fragment.checkLoadMore(fragment.scrollView);
    }
}
