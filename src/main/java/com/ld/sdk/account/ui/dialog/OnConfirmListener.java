/*
 * Called by TipsDialog after it is dismissed through its confirm button.
 */
package com.ld.sdk.account.ui.dialog;

public interface OnConfirmListener {
    void onConfirm();
}
