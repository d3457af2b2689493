/*
 * Receives one flag saying whether the address was saved.
 */
package com.ld.sdk.active.ui.dialog;

public interface DeliveryAddressListener {
    void onResult(boolean saved);
}
