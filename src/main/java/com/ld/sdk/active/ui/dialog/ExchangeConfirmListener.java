/*
 * Handles the exchange button of ExchangeDialog: reports false to the optional ExchangeCallback,
 * then dismisses the owning dialog.
 */
package com.ld.sdk.active.ui.dialog;

import android.view.View;

class ExchangeConfirmListener implements View.OnClickListener{

    final  ExchangeDialog owner;
    final  ExchangeCallback callback;

    ExchangeConfirmListener(ExchangeDialog owner, ExchangeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // false marks confirmation, while the close listener passes true.
            callback.onClick(false);
        }
        owner.dismiss();
    }
}
