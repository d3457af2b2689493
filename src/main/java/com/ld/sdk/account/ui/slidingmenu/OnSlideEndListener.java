/*
 * Called when a slide ends, to close the hosting activity.
 */
package com.ld.sdk.account.ui.slidingmenu;

public interface OnSlideEndListener {
    void closeActivity();
}
