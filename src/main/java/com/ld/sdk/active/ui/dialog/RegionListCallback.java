/*
 * Fills the region dialog's adapter from the server list reply after closing the progress dialog;
 * a missing reply, or one whose code is not 1, toasts instead and leaves the list as it was.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;

import com.ld.sdk.active.model.ServerInfoListener;
import com.ld.sdk.active.model.ServerInfoResult;
import com.ld.sdk.active.resource.MessageUtil;

/** The region list reply fills the region dialog. */
class RegionListCallback implements ServerInfoListener {
    final RegionSelectDialog dialog;
    final Dialog progressDialog;

    RegionListCallback(RegionSelectDialog dialog, Dialog progressDialog) {
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onServerInfo(ServerInfoResult result) {
        progressDialog.dismiss();
        if (result == null || result.code != 1) {
            // This reply carries its failure text in info rather than message.
            MessageUtil.showToast(dialog.context, result == null ? "网络错误！" : result.info);
        } else {
            dialog.regionAdapter.setData(result.serverList);
        }
    }
}
