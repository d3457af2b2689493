/*
 * Runs the first stage of loading HomeFragment: an init reply with code 1 starts the main page
 * query, and its HomeDataCallback receives this callback, the still-open progress dialog and the
 * init result. A failure closes the progress dialog, shows a message dialog and reveals the
 * network error layout.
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
 * First stage of loading the home page: the init reply, then the index query.
 */
class HomeBootCallback implements ActiveInitListener {
    final HomeFragment fragment;
    final Dialog progressDialog;
    final Bundle arguments;

    HomeBootCallback(HomeFragment fragment, Dialog progressDialog, Bundle arguments) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.arguments = arguments;
    }

    @Override
    public void onInitResult(UserCenterLoad result) {
        // A detached fragment has no activity, so only the progress dialog is closed.
        if (fragment.getActivity() == null) {
            progressDialog.dismiss();
        } else if (result == null || result.code != 1) {
            progressDialog.dismiss();
            MessageUtil.showMessage(fragment.getActivity(), result == null ? "网络错误！！" : result.message);
            fragment.networkExceptionLayout.setVisibility(View.VISIBLE);
        } else {
            ActiveModel.getInstance().queryMainPage(fragment.getActivity(), new HomeDataCallback(this, progressDialog, result));
        }
    }
}
