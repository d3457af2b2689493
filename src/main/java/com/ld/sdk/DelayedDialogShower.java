/*
 * Runnable that shows a dialog only if the login activity still allows it.
 */
package com.ld.sdk;

import android.app.Dialog;

class DelayedDialogShower implements Runnable {
	final LoginActivity activity;
	final Dialog dialog;

	DelayedDialogShower(LoginActivity act, Dialog dlg) {
		this.activity = act;
		this.dialog = dlg;
	}

	@Override
	public void run() {
		try {
			if (activity.canShowDialog) {
				dialog.show();
			}
			// The flag is reset whether or not the show happened, so one cancellation suppresses
			// only one pending show.
			activity.canShowDialog = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
