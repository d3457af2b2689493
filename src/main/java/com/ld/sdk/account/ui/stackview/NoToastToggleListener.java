/*
 * Inverts the owning AccountCompleteView's no-toast check box on every click, whatever state it
 * currently holds.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class NoToastToggleListener implements View.OnClickListener {
    final AccountCompleteView owner;

    NoToastToggleListener(AccountCompleteView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.noToastCheckBox.setChecked(!owner.noToastCheckBox.isChecked());
    }
}
