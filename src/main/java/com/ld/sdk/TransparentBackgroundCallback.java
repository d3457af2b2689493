/*
 * When a sliding menu starts sliding, makes the login activity's root layout fully transparent by
 * setting a zero-alpha colour.
 */
package com.ld.sdk;

import android.graphics.Color;

import com.ld.sdk.account.ui.slidingmenu.OnSlideStartListener;

class TransparentBackgroundCallback implements OnSlideStartListener {
	final LoginActivity activity;

	TransparentBackgroundCallback(LoginActivity act) {
		this.activity = act;
	}

	@Override
	public void clearBackground() {
		activity.rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
	}
}
