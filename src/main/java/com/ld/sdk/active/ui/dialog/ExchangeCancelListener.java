/*
 * Handles the close image of ExchangeDialog: reports true to the optional ExchangeCallback, then
 * dismisses the owning dialog.
 */
package com.ld.sdk.active.ui.dialog;

import android.view.View;

class ExchangeCancelListener implements View.OnClickListener{

    final ExchangeDialog owner;
    final ExchangeCallback callback;

    ExchangeCancelListener(ExchangeDialog owner, ExchangeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // true marks the close path, while the confirm listener passes false.
            callback.onClick(true);
        }
        owner.dismiss();
    }
}
