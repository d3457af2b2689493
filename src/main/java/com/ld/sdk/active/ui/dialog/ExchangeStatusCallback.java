/*
 * Receives the exchange status query that follows a confirmed payment and reports it to the
 * dialog's PayResultCallback. The progress dialog closes on the first result. A null result
 * reports code 0, and status "2" reports code 1. Any other status, including the "0" sent once the
 * dialog is finished, reports nothing.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;

import com.ld.sdk.active.model.PayStatusListener;
import com.ld.sdk.active.model.QueryResult;

class ExchangeStatusCallback implements PayStatusListener {

    final PayStatusCallback parent;

    final Dialog progressDialog;

    ExchangeStatusCallback(PayStatusCallback parent, Dialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResult(QueryResult result) {
        progressDialog.dismiss();
        if (result == null) {
            this.parent.dialog.callback.callback(0, "网络错误，查询失败！如果充值2小时内未到账，请联系客服！");
        } else if (result.status == null || !result.status.equals("2")) {
            // 不处理
        } else {
            this.parent.dialog.callback.callback(1, "充值成功！请在游戏中查看。如有任何问题，请联系客服反馈。");
        }
    }
}
