/*
 * Keeps the page stack of one hosting activity as a process-wide singleton. attach binds the
 * activity, its fragment container and its title view, and empties the stack. pushView2Stack and
 * back then add or remove fragments in that container, and showTop keeps the title and the
 * onShowStart/onShowEnd calls in step with the top page. Pages pass data through one shared
 * arguments Bundle, which a caller sets before pushing. Until attach runs, pushes are ignored and
 * back returns false.
 */
package com.ld.sdk.active;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ld.sdk.active.ui.fragment.ActivityDetailsFragment;
import com.ld.sdk.active.ui.fragment.ActivityTasksFragment;
import com.ld.sdk.active.ui.fragment.BaseFragment;
import com.ld.sdk.active.ui.fragment.CoinRechargeFragment;
import com.ld.sdk.active.ui.fragment.ExchangeListFragment;
import com.ld.sdk.active.ui.fragment.HomeFragment;
import com.ld.sdk.active.ui.fragment.SignInFragment;

import java.util.ArrayList;

/**
 * The page stack of ActiveTaskActivity. Page ids: 1 home, 2 activity list, 3 coin recharge,
 * 4 points exchange, 5 activity details, 6 VIP notice, 7 sign-in, 8 point-coupon exchange, 9 VIP phone notice.
 */
public class PageManager {
    private static PageManager instance;
    private FragmentActivity activity;
    private int containerId;
    private TextView titleView;
    private final ArrayList<BaseFragment> stack = new ArrayList<>();
    private Bundle pageArguments;

    public static synchronized PageManager getInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }

    void attach(FragmentActivity activity, int containerId, TextView titleView) {
        this.activity = activity;
        this.containerId = containerId;
        this.titleView = titleView;
        stack.clear();
    }

    /**
     * Only the activity that is currently attached can detach, so a late detach from an earlier
     * activity does not clear a newer one's stack.
     */
    void detach(FragmentActivity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.titleView = null;
            stack.clear();
        }
    }

    /**
     * Builds a new page for each call. Ids 3, 4, 6 and 9 share ExchangeListFragment.create(id),
     * and ids outside 1 to 9 give null, which pushView2Stack ignores.
     */
    public BaseFragment getFragment(int id, Context context) {
        switch (id) {
            case 1:
                return new HomeFragment();
            case 2:
                return new ActivityTasksFragment();
            case 5:
                return new ActivityDetailsFragment();
            case 7:
                return new SignInFragment();
            case 8:
                return new CoinRechargeFragment();
            case 3:
            case 4:
            case 6:
            case 9:
                return ExchangeListFragment.create(id);
            default:
                return null;
        }
    }

    public void pushView2Stack(BaseFragment page) {
        if (page == null || activity == null || activity.isFinishing()) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The old top is told its showing ended and is hidden rather than removed, so back can
        // show it again with its state kept.
        if (!stack.isEmpty()) {
            BaseFragment top = stack.get(stack.size() - 1);
            top.onShowEnd();
            transaction.hide(top);
        }
        stack.add(page);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, where commit would throw.
        transaction.add(containerId, page).commitAllowingStateLoss();
        showTop();
    }

    /** Closes the top page; false when only the first page is left. */
    public boolean back() {
        if (activity == null || stack.size() < 2) {
            return false;
        }
        // Example: the stack [home, list, details] becomes [home, list]. details gets onShowEnd
        // and is removed, and list is shown and gets its title and onShowStart through showTop.
        BaseFragment top = stack.remove(stack.size() - 1);
        top.onShowEnd();
        activity.getSupportFragmentManager().beginTransaction().remove(top)
                .show(stack.get(stack.size() - 1)).commitAllowingStateLoss();
        showTop();
        return true;
    }

    /**
     * Both callers only reach this with at least one page on the stack.
     */
    private void showTop() {
        BaseFragment top = stack.get(stack.size() - 1);
        if (titleView != null) {
            titleView.setText(top.getTitle());
        }
        top.onShowStart();
    }

    public Bundle getPageArguments() {
        return pageArguments;
    }

    public void setPageArguments(Bundle arguments) {
        this.pageArguments = arguments;
    }

    public int getCurrentDirection() {
        return activity == null ? Configuration.ORIENTATION_PORTRAIT
                : activity.getResources().getConfiguration().orientation;
    }
}
