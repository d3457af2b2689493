/*
 * Dismissal hook for LoginView's account popup; every dismissal, whether from toggleAccountPopup,
 * an item click or a clear, resets the owner's arrow to the down image.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.widget.PopupWindow;

import com.ld.sdk.active.resource.ResourceUtil;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LoginView owner;
    final Activity activity;

    PopupDismissListener(LoginView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        owner.arrowImage.setImageResource(ResourceUtil.getIdentifier(activity, "drawable", "ld_login_register_arrow_down"));
    }
}
