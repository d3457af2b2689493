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
    final UserCenterLoad request;
    final HomeBootCallback outer;

    HomeDataCallback(HomeBootCallback outer, Dialog progressDialog, UserCenterLoad request) {
        super();
        this.outer = outer;
        this.progressDialog = progressDialog;
        this.request = request;
    }

    @Override
    public void onMainPageResult(final UserCenterIndex score) {
        // Dismissed first so that the dialog closes on every outcome.
        progressDialog.dismiss();
        // A null result shows only a message, and the error layout stays hidden.
        if (score == null) {
            MessageUtil.showMessage(outer.fragment.getActivity(), "网络错误！！");
        }else if (score == null || score.code != 1) {
            // A code other than 1 shows the server message and the error layout with its refresh
            // button.
            MessageUtil.showMessage(outer.fragment.getActivity(), score.message);
            outer.fragment.networkExceptionLayout.setVisibility(ViewGroup.VISIBLE);
        } else {
            outer.fragment.mainDataLayout.setVisibility(ViewGroup.VISIBLE);
            outer.fragment.networkExceptionLayout.setVisibility(ViewGroup.GONE);
            outer.fragment.updateHomeViews(outer.fragment.getContext(), request, score);
            // The notice HTML comes from the first-stage load, not from this response.
            outer.fragment.noticeWebView.loadDataWithBaseURL(null,
                    request.bulletinContentIndex, "text/html", "UTF-8", null);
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
