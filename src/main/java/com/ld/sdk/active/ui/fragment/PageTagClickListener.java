/*
 * Backs BaseFragment's shared click listener: a view whose tag is an Integer opens the page with
 * that id through PageManager, and any other tag, null included, is ignored.
 */
package com.ld.sdk.active.ui.fragment;

import android.view.View;

import com.ld.sdk.active.PageManager;

class PageTagClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    PageTagClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            PageManager.getInstance().pushView2Stack(PageManager.getInstance().getFragment((Integer) v.getTag(), fragment.getActivity()));
        }
    }
}
