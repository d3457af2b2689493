package com.ld.sdk.active.ui.dialog;

/** Outcome of a QR payment: 1 paid and delivered, 0 failed. */
public interface PayResultCallback {
    void callback(int code, String message);
}
