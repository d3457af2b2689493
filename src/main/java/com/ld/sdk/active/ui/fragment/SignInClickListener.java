/*
 * Forwards a tap on a day in SignInAdapter to SignInFragment.refreshSignInState, using the tapped
 * position as the day index and the fragment's activity as context.
 */
package com.ld.sdk.active.ui.fragment;

import com.ld.sdk.active.adapter.SignInAdapter;

class SignInClickListener implements SignInAdapter.ImageViewOnClickListener {
    final SignInFragment fragment;

    SignInClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateFragment(int position) {
        fragment.refreshSignInState(fragment.getActivity() , position);
    }
}
