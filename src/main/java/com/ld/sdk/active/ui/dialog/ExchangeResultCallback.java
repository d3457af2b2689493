/*
 * Handles the reply to a new order request made from the refresh link. The progress dialog is
 * dismissed first. A null reply shows a fixed failure message, and status 0 or a missing codeUrl
 * or billno shows the server message. Otherwise the host takes the new bill number and code URL,
 * draws the QR image and restarts the countdown.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.ld.sdk.active.model.ExchangeCallback;
import com.ld.sdk.active.model.OrderResult;
import com.ld.sdk.active.resource.MessageUtil;
import com.prilalor.charge.util.QrCodeUtil;

class ExchangeResultCallback implements ExchangeCallback {

    final RefreshClickListener parent;
    final Dialog progressDialog;

    ExchangeResultCallback(RefreshClickListener parent, Dialog progressDialog){
        this.parent = parent;
        this.progressDialog = progressDialog;
    }

    @Override
    public void callback(OrderResult result) {
        progressDialog.dismiss();
        if (result == null) {
            MessageUtil.showMessage(parent.host.context, "很遗憾，兑换失败，如有扣费请联系客服。");
        } else {
            if (result.status == 0 || result.codeUrl == null || result.billno == null) {
                MessageUtil.showMessage(parent.host.context, result.message);
            } else {
                parent.host.billno = result.billno;
                parent.host.codeUrl = result.codeUrl;
                Bitmap qrcode = QrCodeUtil.createQrCode(parent.host.codeUrl, 230, 230, null);
                parent.host.qrcodeImage.setImageBitmap(qrcode);
                // startCountDown installs a fresh polling listener, so any task still queued for
                // the previous code reports status "0" instead of querying.
                parent.host.startCountDown(parent.context, 120, 60);
            }
        }

    }
}
