/*
 * Finishes the login activity when the sliding menu reports that its slide has ended.
 */
package com.ld.sdk;

import com.ld.sdk.account.ui.slidingmenu.OnSlideEndListener;

class FinishActivityCallback implements OnSlideEndListener {
	final LoginActivity activity;

	FinishActivityCallback(LoginActivity act) {
		this.activity = act;
	}

	@Override
	public void closeActivity() {
		activity.finish();
	}
}
