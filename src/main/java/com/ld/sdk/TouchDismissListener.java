/*
 * Root-layout touch listener that never consumes events, so touches continue to normal handling.
 */
package com.ld.sdk;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
	final LoginActivity activity;

	TouchDismissListener(LoginActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
