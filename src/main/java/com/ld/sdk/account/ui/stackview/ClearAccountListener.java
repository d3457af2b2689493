/*
 * Receives the account adapter's onClear event and responds by emptying both LoginView login
 * fields and closing the account popup.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.adapter.AccountAdapterListener;

class ClearAccountListener implements AccountAdapterListener {
    final LoginView owner;

    ClearAccountListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClear() {
        owner.usernameEditText.setText("");
        owner.passwordEditText.setText("");
        owner.accountPopup.dismiss();
    }
}
