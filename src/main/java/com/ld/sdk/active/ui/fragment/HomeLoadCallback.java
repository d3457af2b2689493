/*
 * Receives the task-list reply for ActivityTasksFragment and dismisses the progress dialog first.
 * On a null reply or a code other than 1 it shows a toast and either the full network-error layout
 * or an error load state. On success it hides the error layout and hands the reply to
 * onTasksLoaded.
 */
package com.ld.sdk.active.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.common.util.ToastUitl;
import com.ld.sdk.active.api.ActiveListCallback;
import com.ld.sdk.active.data.BaseResponse;

class HomeLoadCallback implements ActiveListCallback {
    final Dialog progressDialog;
    final ActivityTasksFragment fragment;

    HomeLoadCallback(final ActivityTasksFragment fragment, final Dialog progressDialog) {
        super();
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResult(final BaseResponse response) {
        progressDialog.dismiss();
        if (response == null || response.code != 1) {
            if (response == null) {
                ToastUitl.ToastMessage(fragment.getContext(), "网络错误！");
            } else {
                ToastUitl.ToastMessage(fragment.getContext(), response.message);
            }
            // With no tasks yet, the whole error layout is shown; with tasks already listed, only
            // the load state reports the error, so the list stays visible.
            if (fragment.tasks.size() == 0) {
                fragment.networkErrorLayout.setVisibility(ViewGroup.VISIBLE);
            } else {
                fragment.showLoadState(LoadState.NetWorkError);
            }
            return;
        }
        fragment.networkErrorLayout.setVisibility(View.GONE);
        fragment.onTasksLoaded(response);
    }
}
