/*
 * Called when a dialog in a chain closes, so the next one can show.
 */
package com.ld.sdk.account.ui.dialog;

public interface DialogChainListener {
    void onNext();
}
