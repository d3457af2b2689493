/*
 * Reports payment cancellation with code -1, passing along the same message the tip dialog showed;
 * it is used when charging is attempted while logged out.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.ui.dialog.DialogCloseListener;

final class PayCancelMessageListener implements DialogCloseListener {
    final PayCallback callback;
    final String message;

    PayCancelMessageListener(PayCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onClose() {
        callback.callback(-1, "", "", "", this.message);
    }
}
