/*
 * Links the bind button to BindQQDialog: each click registers this listener on a new dialog, and a
 * reported successful bind hides the button this listener was built with.
 */
package com.ld.sdk.active.ui.fragment;

import android.view.View;

import com.ld.sdk.active.ui.dialog.BindQQDialog;
import com.ld.sdk.active.ui.dialog.BindQQListener;

/** The points exchange page's bind button: opens BindQQDialog; a bound QQ hides the button. */
class QqBindListener implements View.OnClickListener, BindQQListener {
    final ExchangeListFragment fragment;
    final View button;

    QqBindListener(ExchangeListFragment fragment, View button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        new BindQQDialog(fragment.getActivity()).setListener(this);
    }

    @Override
    public void onResult(boolean bound, String qq) {
        // A failed bind leaves the button visible for another try.
        if (bound) {
            button.setVisibility(View.GONE);
        }
    }
}
