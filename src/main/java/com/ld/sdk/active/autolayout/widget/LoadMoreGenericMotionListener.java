/*
 * AutoScrollView passes every generic motion event here before handling it itself.
 */
package com.ld.sdk.active.autolayout.widget;

import android.view.MotionEvent;

public interface LoadMoreGenericMotionListener {
    void onGenericMotionEvent(MotionEvent event);
}
