package com.ld.sdk.active.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ld.sdk.active.PageManager;

/**
 * A page of the activity center, shown and stacked by PageManager.
 */
public class BaseFragment extends Fragment {

    private View.OnClickListener clickListener;

    public String getTitle() {
        return "活动中心";
    }

    public void refreshView(Bundle arguments) {
    }

    public void resetView(Bundle arguments) {
    }

    public void onShowStart() {
    }

    public void onShowEnd() {
    }

    /** Opens the page whose id is the clicked view's Integer tag. */
    public View.OnClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new PageTagClickListener(this);
        }
        return clickListener;
    }

    public int getCurrentDirection() {
        return PageManager.getInstance().getCurrentDirection();
    }
}
