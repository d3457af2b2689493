package com.ld.sdk.active.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.ld.sdk.active.autolayout.utils.AutoUtils;

/**
 * A ScrollView whose child is sized by AutoUtils and laid out at its full height (a list in it shows
 * all its rows), and that reports scroll changes and generic motion events (mouse wheel) to its
 * listeners.
 */
public class AutoScrollView extends ScrollView {
    private LoadMoreScrollChangedListener scrollChangedListener;
    private LoadMoreGenericMotionListener genericMotionListener;

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(LoadMoreScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    public void setGenericMotionListener(LoadMoreGenericMotionListener listener) {
        genericMotionListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        AutoUtils.auto(child);
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        super.measureChildWithMargins(child, widthSpec, widthUsed, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightUsed);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (genericMotionListener != null) {
            genericMotionListener.onGenericMotionEvent(event);
        }
        return super.onGenericMotionEvent(event);
    }
}
