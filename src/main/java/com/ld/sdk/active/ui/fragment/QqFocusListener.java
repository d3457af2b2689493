package com.ld.sdk.active.ui.fragment;

import android.view.View;

/** A QQ input that loses focus is no longer active. */
class QqFocusListener implements View.OnFocusChangeListener {
    final CoinRechargeFragment fragment;

    QqFocusListener(CoinRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.qqInputActive = false;
        }
    }
}
