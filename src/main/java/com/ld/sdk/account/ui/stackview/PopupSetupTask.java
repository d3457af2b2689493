/*
 * Builds the owner's account popup at the username layout's current width and height, which
 * Android reports as zero until that layout has been measured.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;

class PopupSetupTask implements Runnable {
    final LoginView owner;
    final Activity activity;

    PopupSetupTask(LoginView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.buildAccountPopup(activity, owner.usernameLayout.getWidth(), owner.usernameLayout.getHeight());
    }
}
