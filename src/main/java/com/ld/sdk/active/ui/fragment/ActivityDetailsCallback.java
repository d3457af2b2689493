/*
 * Handles the reply to one activity-details query started by
 * ActivityDetailsFragment.queryActivity, which passes in the fragment and the progress dialog it
 * opened; the dialog is dismissed before anything else.
 */
package com.ld.sdk.active.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.ld.sdk.active.api.ActiveInfoCallback;
import com.ld.sdk.active.data.ApiResult;
import com.ld.sdk.common.util.ToastUitl;

class ActivityDetailsCallback implements ActiveInfoCallback {
        final ActivityDetailsFragment fragment;
        final Dialog progressDialog;

        ActivityDetailsCallback(ActivityDetailsFragment fragment, Dialog progressDialog) {
            this.fragment = fragment;
            this.progressDialog = progressDialog;
        }

        @Override
        public void onQueryResult(ApiResult result) {
            progressDialog.dismiss();
            // Only code 1 counts as success; a null result means the request itself failed, so a
            // fixed network-error toast is shown instead of the server's message.
            if (result == null || result.code != 1){
                if (result == null) {
                    ToastUitl.ToastMessage(fragment.getContext(), "网络错误！");
                }else{
                    ToastUitl.ToastMessage(fragment.getContext(), result.message);
                }
                fragment.networkErrorLayout.setVisibility(View.VISIBLE);
            }else{
                fragment.networkErrorLayout.setVisibility(View.GONE);
                fragment.dataLayout.setVisibility(View.VISIBLE);
                fragment.bindActivity(fragment.getActivity(), result.data, result.taskList);
            }
        }
    }
