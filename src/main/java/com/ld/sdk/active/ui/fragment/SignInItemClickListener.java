/*
 * Listens for taps on sign-in grid items and, for the tapped index, calls
 * HomeFragment.getSignInDaysText with the weekSign list from ActiveModel's current center result.
 */
package com.ld.sdk.active.ui.fragment;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.adapter.SignInAdapter.ImageViewOnClickListener;

class SignInItemClickListener implements ImageViewOnClickListener {
    final HomeFragment fragment;

    SignInItemClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onUpdateFragment(final int index) {
        fragment.getSignInDaysText(fragment.getActivity(), ActiveModel.getInstance().getActiveCenterResult().weekSign, index);
    }
}
