package com.ld.sdk.active.ui.dialog;

/** ExchangeDialog's buttons: close passes true, confirm false. */
public interface ExchangeCallback {
    void onClick(boolean closed);
}
