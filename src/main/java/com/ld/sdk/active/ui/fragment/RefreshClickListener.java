package com.ld.sdk.active.ui.fragment;

import android.view.View;

/** Reloads the activity list from the error layout. */
class RefreshClickListener implements View.OnClickListener {
    final ActivityTasksFragment fragment;

    RefreshClickListener(ActivityTasksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTasks();
    }
}
