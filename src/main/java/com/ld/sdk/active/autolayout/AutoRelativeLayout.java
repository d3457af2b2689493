/*
 * A RelativeLayout built from XML that passes each child to AutoUtils.auto once the base class has
 * added it.
 */
package com.ld.sdk.active.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ld.sdk.active.autolayout.utils.AutoUtils;

/** A RelativeLayout whose children are sized by AutoUtils. */
public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Runs after super, so the child is already attached when AutoUtils sees it.
        AutoUtils.auto(child);
    }
}
