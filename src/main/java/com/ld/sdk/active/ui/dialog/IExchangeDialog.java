package com.ld.sdk.active.ui.dialog;

/** Hears only the confirm button of ExchangeDialog. */
public abstract class IExchangeDialog implements ExchangeCallback {
    public abstract void onExchangeConfirm();

    @Override
    public void onClick(boolean closed) {
        if (!closed) {
            onExchangeConfirm();
        }
    }
}
