/*
 * Handles the user-center index reply for the home page. It dismisses the progress dialog, then
 * either reports the error or fills the HomeFragment views from the earlier load result plus this
 * reply. On success it also loads the bulletin HTML into the notice WebView. If the boot arguments
 * carry a launchPageId, it opens that page once through PageManager. The fragment and the
 * arguments are reached through the HomeBootCallback it was built with.
 */
package com.ld.sdk.active.ui.fragment;

import android.app.Dialog;
import android.view.ViewGroup;

import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.api.ActiveMainPageListener;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.data.UserCenterLoad;
import com.ld.sdk.active.resource.MessageUtil;

class HomeDataCallback implements ActiveMainPageListener {
    final Dialog progressDialog;
    final UserCenterLoad loadResult;
    final HomeBootCallback bootCallback;

    HomeDataCallback(HomeBootCallback bootCallback, Dialog progressDialog, UserCenterLoad loadResult) {
        super();
        this.bootCallback = bootCallback;
        this.progressDialog = progressDialog;
        this.loadResult = loadResult;
    }

    @Override
    public void onMainPageResult(final UserCenterIndex centerResult) {
        // Dismissed before any branch, so the dialog closes on every outcome, including a null
        // reply.
        progressDialog.dismiss();
        if (centerResult == null) {
            // A null reply only shows a toast; neither layout's visibility is changed.
            MessageUtil.showMessage(bootCallback.fragment.getActivity(), "网络错误！！");
        }else if (centerResult == null || centerResult.code != 1) {
            // A non-null reply with any code other than 1 shows the server's message and reveals
            // the error layout, leaving the main layout as it was.
            MessageUtil.showMessage(bootCallback.fragment.getActivity(), centerResult.message);
            bootCallback.fragment.networkExceptionLayout.setVisibility(ViewGroup.VISIBLE);
        } else {
            bootCallback.fragment.mainDataLayout.setVisibility(ViewGroup.VISIBLE);
            bootCallback.fragment.networkExceptionLayout.setVisibility(ViewGroup.GONE);
            bootCallback.fragment.updateHomeViews(bootCallback.fragment.getContext(), loadResult, centerResult);
            // The bulletin HTML comes from the load result, not from this reply, and is decoded as
            // UTF-8 with no base or history URL.
            bootCallback.fragment.noticeWebView.loadDataWithBaseURL(null,
                    loadResult.bulletinContentIndex, "text/html", "UTF-8", null);
            if (bootCallback.arguments != null) {
                final int launchPageId = bootCallback.arguments.getInt("launchPageId", -1);
                if (launchPageId != -1) {
                    // The key is removed before the arguments are stored in PageManager, so
                    // reloads that reuse the stored arguments, such as the refresh button, don't
                    // open the page again.
                    bootCallback.arguments.remove("launchPageId");
                    PageManager.getInstance().setPageArguments(bootCallback.arguments);
                    PageManager.getInstance().pushView2Stack(PageManager.getInstance().getFragment(launchPageId, bootCallback.fragment.getContext()));
                }
            }
        }
    }
}
