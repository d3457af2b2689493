/*
 * On a click, requests a new charge for the QR dialog's product, game, user and pay type, showing
 * a progress dialog that the back key cannot cancel.
 */
package com.ld.sdk.active.ui.dialog;

import android.content.Context;
import android.view.View;

import com.ld.sdk.active.model.ActiveModel2;
import com.ld.sdk.common.util.DialogHelper;

/** Asks for a new pay order once the QR code expired. */
class RefreshClickListener implements View.OnClickListener {
    final PayQRCodeDialog host;
    final Context context;

    RefreshClickListener(PayQRCodeDialog host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The reply goes to ExchangeResultCallback, which receives this listener and the progress
        // dialog.
        ActiveModel2.requestCharge(context, null, host.productId, host.gameId, host.uid, "dq", host.payType,
                new ExchangeResultCallback(this, DialogHelper.showProgress(context, "", false)));
    }
}
