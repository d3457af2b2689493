/*
 * Told when a PayTipDialog has been closed.
 */
package com.ld.sdk.account.ui.dialog;

public interface DialogCloseListener {
    void onClose();
}
