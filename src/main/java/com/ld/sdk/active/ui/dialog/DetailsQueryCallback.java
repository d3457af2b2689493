/*
 * Fills the details dialog from its query reply: after the progress dialog closes, a missing or
 * failed reply only toasts, while code 1 writes the labelled total and hands the rows to the
 * adapter.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;

import com.ld.sdk.active.api.ActiveDetailsCallback;
import com.ld.sdk.active.data.BaseResponse;
import com.ld.sdk.active.resource.MessageUtil;

/** The details reply: the current amount and its rows. */
class DetailsQueryCallback implements ActiveDetailsCallback {
    final IntegralDetailsDialog dialog;
    final Dialog progressDialog;

    DetailsQueryCallback(IntegralDetailsDialog dialog, Dialog progressDialog) {
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResult(BaseResponse result) {
        progressDialog.dismiss();
        if (result == null || result.code != 1) {
            MessageUtil.showToast(dialog.context, result == null ? "网络错误！" : result.message);
            return;
        }
        // Type 1 labels the total as points, 2 as coins, and any other value as accumulated
        // coupons.
        dialog.summaryView.setText((dialog.type == 1 ? "当前积分：" : dialog.type == 2 ? "当前雷币：" : "累计点券：") + result.total);
        dialog.adapter.updateData(result.items);
        dialog.recycler.setAdapter(dialog.adapter);
    }
}
