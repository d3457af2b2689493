/*
 * Runs the first stage of loading HomeFragment2: the progress dialog closes on every init reply, a
 * failure toasts and reveals the network error layout, and code 1 starts the main page query,
 * answered by HomeInitCallback with this listener and the init result.
 */
package com.ld.sdk.active.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.api.ActiveInitListener;
import com.ld.sdk.active.data.UserCenterLoad;
import com.ld.sdk.active.resource.MessageUtil;

/**
 * HomeFragment2's init listener; its index reply goes to HomeInitCallback.
 */
class HomeLoadListener implements ActiveInitListener {
    final HomeFragment2 fragment;
    final Dialog progressDialog;
    final Bundle bundle;

    HomeLoadListener(HomeFragment2 fragment, Dialog progressDialog, Bundle bundle) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.bundle = bundle;
    }

    @Override
    public void onInitResult(UserCenterLoad result) {
        // Closed before the main page query starts, so the second stage runs with no progress
        // dialog.
        progressDialog.dismiss();
        if (result == null || result.code != 1) {
            MessageUtil.showToast(fragment.getActivity(), result == null ? "网络错误！！" : result.message);
            fragment.networkExceptionLayout.setVisibility(View.VISIBLE);
        } else {
            ActiveModel.getInstance().queryMainPage(fragment.getActivity(), new HomeInitCallback(this, result));
        }
    }
}
