/*
 * Called by TipsDialog after it is dismissed through its cancel button.
 */
package com.ld.sdk.account.ui.dialog;

public interface OnCancelListener {
    void onCancel();
}
