/*
 * Told when a charge hint's close button is clicked.
 */
package com.prilalor.charge.ui;

public interface BaseHintDialog$HintDialogCallback {
    void dismiss();
}
