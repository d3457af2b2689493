package com.ld.sdk.active.ui.dialog;

import android.view.View;

/** Closing the QR dialog stops the countdown and polling. */
class CloseClickListener implements View.OnClickListener {
    final PayQRCodeDialog host;

    CloseClickListener(PayQRCodeDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dismiss();
    }
}
