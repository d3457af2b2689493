/*
 * Receives each pay status query for the current QR code. A null result, sent once queries run
 * out, reports code 0 to the dialog's callback. Statuses "1" and "2" count as paid, and every
 * other status is ignored. When paid, it closes the Dialog directly, not through
 * PayQRCodeDialog.dismiss(), so finished stays false.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ld.sdk.active.model.PayStatusListener;
import com.ld.sdk.active.model.QueryResult;
import com.ld.sdk.common.util.DialogHelper;

class PayStatusCallback implements PayStatusListener {

    final PayQRCodeDialog dialog;

    final Context context;

    PayStatusCallback(PayQRCodeDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onResult(QueryResult result) {
        if (result == null) {
            this.dialog.callback.callback(0, "网络错误，查询失败！如果充值2小时内未到账，请联系客服！");
        } else if (result == null || (result.status == null) || !(result.status.equals("1") || result.status.equals("2"))) {
            // 其他状态不处理
        } else {
            //关闭二维码弹框
            this.dialog.dialog.dismiss();
            //再次弹出框，提示正在获取商品
            final Dialog progressDialog = DialogHelper.showProgress(this.dialog.context, "支付成功，正在获取商品...", false);
            // The exchange query runs with the queryCount that is left, and the progress dialog is
            // passed on so ExchangeStatusCallback can close it.
            this.dialog.queryExchangeStatus(context, new ExchangeStatusCallback(this, progressDialog));
        }
    }
}
