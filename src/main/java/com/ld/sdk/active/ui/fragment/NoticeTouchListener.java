package com.ld.sdk.active.ui.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** Lets the notice WebView scroll inside the page instead of the page taking the touch. */
class NoticeTouchListener implements View.OnTouchListener {

    NoticeTouchListener(HomeFragment fragment, Context context) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                && event.getAction() != MotionEvent.ACTION_CANCEL);
        return false;
    }
}
