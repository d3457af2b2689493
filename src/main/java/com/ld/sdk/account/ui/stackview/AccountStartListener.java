/*
 * Start button handler for AccountCompleteView: when the owner's no-toast box is ticked it sets
 * noToastFlag to 1 on the shared session, then hands off to AccountLoginHelper.startGame with a
 * null second argument.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.AccountLoginHelper;

class AccountStartListener implements View.OnClickListener {
    final AccountCompleteView owner;
    final Activity activity;

    AccountStartListener(AccountCompleteView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (owner.noToastCheckBox.isChecked()) {
            LdService.accountSession.noToastFlag = 1;
        }
        AccountLoginHelper.startGame(activity, null);
    }
}
