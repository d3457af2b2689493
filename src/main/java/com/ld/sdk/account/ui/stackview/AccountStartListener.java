package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.AccountLoginHelper;

/**
 * Sets the no-toast flag only when the box is checked. An unchecked box leaves any earlier value
 * in the session before the game starts.
 */
class AccountStartListener implements View.OnClickListener {
    final AccountCompleteView view;
    final Activity activity;

    AccountStartListener(AccountCompleteView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.view.noToastCheckBox.isChecked()) {
            LdService.accountSession.noToastFlag = 1;
        }
        AccountLoginHelper.startGame(activity, null);
    }
}
