/*
 * Handles a login dialog's buttons. Both outcomes dismiss it and block the next delayed show, and
 * confirming also switches the activity to the login page.
 */
package com.ld.sdk;

import android.app.Dialog;

import com.ld.sdk.account.api.ApiActionListener;

class LoginDialogListener implements ApiActionListener {
	final LoginActivity activity;
	final Dialog dialog;

	LoginDialogListener(LoginActivity act, Dialog dlg) {
		this.activity = act;
		this.dialog = dlg;
	}

	@Override
	public void onConfirm() {
		activity.canShowDialog = false;
		dialog.dismiss();
		activity.showPage(activity.getMainPage());
	}

	@Override
	public void onCancel() {
		activity.canShowDialog = false;
		dialog.dismiss();
	}
}
