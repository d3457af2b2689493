/*
 * Reports payment cancellation (code -1, empty fields) when the tip dialog closes after
 * startCharge could not build the charge intent.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.ui.dialog.DialogCloseListener;

final class PayCancelListener implements DialogCloseListener {
    final PayCallback callback;

    PayCancelListener(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClose() {
        callback.callback(-1, "", "", "", "");
    }
}
