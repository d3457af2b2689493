package com.ld.sdk.active.ui.fragment;

import android.app.Dialog;
import android.view.ViewGroup;

import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.api.ActiveMainPageListener;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.data.UserCenterLoad;
import com.ld.sdk.active.resource.MessageUtil;

/**
 * Second stage of loading the home page. It pairs this index data with the UserCenterLoad from the
 * first stage.
 */
class HomeDataCallback implements ActiveMainPageListener {
    final Dialog progressDialog;
    final UserCenterLoad loadResult;
    final HomeBootCallback outer;

    HomeDataCallback(HomeBootCallback outer, Dialog progressDialog, UserCenterLoad loadResult) {
        super();
        this.outer = outer;
        this.progressDialog = progressDialog;
        this.loadResult = loadResult;
    }

    @Override
    public void onMainPageResult(final UserCenterIndex centerResult) {
        // Dismissed first so that the dialog closes on every outcome.
        progressDialog.dismiss();
        // A null result shows only a message, and the error layout stays hidden.
        if (centerResult == null) {
            MessageUtil.showMessage(outer.fragment.getActivity(), "网络错误！！");
        }else if (centerResult == null || centerResult.code != 1) {
            // A code other than 1 shows the server message and the error layout with its refresh
            // button.
            MessageUtil.showMessage(outer.fragment.getActivity(), centerResult.message);
            outer.fragment.networkExceptionLayout.setVisibility(ViewGroup.VISIBLE);
        } else {
            outer.fragment.mainDataLayout.setVisibility(ViewGroup.VISIBLE);
            outer.fragment.networkExceptionLayout.setVisibility(ViewGroup.GONE);
            outer.fragment.updateHomeViews(outer.fragment.getContext(), loadResult, centerResult);
            // The notice HTML comes from the first-stage load, not from this response.
            outer.fragment.noticeWebView.loadDataWithBaseURL(null,
                    loadResult.bulletinContentIndex, "text/html", "UTF-8", null);
            if (outer.arguments != null) {
                // A requested launch page opens only after a successful load, and the key is
                // removed so it opens once.
                final int launchPageId = outer.arguments.getInt("launchPageId", -1);
                if (launchPageId != -1) {
                    outer.arguments.remove("launchPageId");
                    PageManager.getInstance().setPageArguments(outer.arguments);
                    PageManager.getInstance().pushView2Stack(PageManager.getInstance().getFragment(launchPageId, outer.fragment.getContext()));
                }
            }
        }
    }
}
