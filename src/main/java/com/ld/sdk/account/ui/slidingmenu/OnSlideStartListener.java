/*
 * Called when a slide starts, to clear the background.
 */
package com.ld.sdk.account.ui.slidingmenu;

public interface OnSlideStartListener {
    void clearBackground();
}
