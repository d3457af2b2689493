/*
 * Callback with one method for a confirmed choice and one for a cancelled one.
 */
package com.ld.sdk.account.api;

public interface ApiActionListener {
    void onConfirm();

    void onCancel();
}
