/*
 * AutoScrollView forwards each scroll change here: new offsets first, then the old ones.
 */
package com.ld.sdk.active.autolayout.widget;

public interface LoadMoreScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
