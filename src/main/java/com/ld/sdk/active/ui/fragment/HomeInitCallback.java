/*
 * Handles the main-page result for HomeFragment2. It holds the HomeLoadListener that carries the
 * fragment and page bundle, plus a UserCenterLoad captured beforehand. A null result only shows a
 * network error toast. A code other than 1 shows the server message and the error view. A code of
 * 1 reveals the main layout, passes both objects to updateHomeData and then opens any page the
 * bundle requests.
 */
package com.ld.sdk.active.ui.fragment;

import android.view.View;

import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.api.ActiveMainPageListener;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.data.UserCenterLoad;
import com.ld.sdk.active.resource.MessageUtil;

class HomeInitCallback implements ActiveMainPageListener {
    final HomeLoadListener parentCallback;
    final UserCenterLoad homeData;

    HomeInitCallback(HomeLoadListener parentCallback, UserCenterLoad data) {
        this.parentCallback = parentCallback;
        this.homeData = data;
    }

    @Override
    public void onMainPageResult(UserCenterIndex userCenterData) {
        if (userCenterData == null) {
            MessageUtil.showToast(parentCallback.fragment.getActivity(), "网络错误！！");
            return;
        }
        if (userCenterData == null || userCenterData.code != 1) {
            //弹窗错误原因&&show异常视图
            MessageUtil.showToast(parentCallback.fragment.getActivity(), userCenterData.message);
            parentCallback.fragment.networkExceptionLayout.setVisibility(View.VISIBLE);
        } else {
            parentCallback.fragment.mainDataLayout.setVisibility(View.VISIBLE);
            parentCallback.fragment.updateHomeData(parentCallback.fragment.getContext(), homeData, userCenterData);
            if (parentCallback.bundle != null) {
                // -1 means no launch page was requested. The key is removed before the bundle is
                // stored back as page arguments, so a reload that reads those arguments does not
                // push the same page again.
                int launchId = parentCallback.bundle.getInt("launchPageId", -1);
                if (launchId != -1) {
                    parentCallback.bundle.remove("launchPageId");
                    PageManager.getInstance().setPageArguments(parentCallback.bundle);
                    PageManager.getInstance().pushView2Stack(PageManager.getInstance().getFragment(launchId, parentCallback.fragment.getContext()));
                }
            }
        }
    }
}
