/*
 * On a click, passes the ad item's activity id to page 5 through PageManager's page arguments and
 * pushes that page onto the stack. The fragment only supplies the activity that getFragment needs.
 */
package com.ld.sdk.active.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.data.GameAdItem;

/** Opens the details page (5) of a welfare activity. */
class GameAdClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    final GameAdItem item;

    GameAdClickListener(BaseFragment fragment, GameAdItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle arguments = new Bundle();
        arguments.putString("activeid", item.activeId);
        // The arguments are set before getFragment and pushView2Stack run.
        PageManager.getInstance().setPageArguments(arguments);
        PageManager.getInstance().pushView2Stack(PageManager.getInstance().getFragment(5, fragment.getActivity()));
    }
}
