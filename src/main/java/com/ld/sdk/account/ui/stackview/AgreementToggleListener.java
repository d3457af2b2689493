/*
 * Lets a tap on the agreement text flip PhoneRegisterView's agreement checkbox, the same as
 * tapping the box itself.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class AgreementToggleListener implements View.OnClickListener {
    final PhoneRegisterView owner;

    AgreementToggleListener(PhoneRegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.agreementCheckBox.setChecked(!owner.agreementCheckBox.isChecked());
    }
}
