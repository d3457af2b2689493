/*
 * Handles the reply to today's sign-in. A null reply or a code other than 1 only shows a toast.
 */
package com.ld.sdk.active.adapter;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.api.SignInCallback;
import com.ld.sdk.active.data.TaskInfo;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.resource.MessageUtil;
import com.ld.sdk.active.ui.dialog.CouponDialog;

/** Today's sign-in reply: the day is marked signed, the points updated and a won coupon shown. */
class SignInResultCallback implements SignInCallback {
    final SignInAdapter adapter;
    final int day;

    SignInResultCallback(SignInAdapter adapter, int day) {
        this.adapter = adapter;
        this.day = day;
    }

    @Override
    public void onResult(TaskInfo result) {
        if (result == null || result.code != 1) {
            MessageUtil.showToast(adapter.context, result == null ? "网络错误！" : result.message);
            return;
        }
        MessageUtil.showToast(adapter.context, "签到成功，获得 " + result.addScore + " 积分");
        UserCenterIndex index = ActiveModel.getInstance().getActiveCenterResult();
        // The cached home data takes the new total score before the day is marked signed in the
        // model.
        index.score = result.score;
        ActiveModel.getInstance().updateSignInStatus(day, "1", true);
        // The grid is redrawn so today's image turns to the signed one, and the listener is told
        // which day changed.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onUpdateFragment(day);
        }
        if (TaskInfo.coupon != null) {
            new CouponDialog(adapter.context, TaskInfo.coupon);
            // The coupon is cleared after its dialog is shown, so a later reply does not show it
            // again.
            TaskInfo.coupon = null;
        }
    }
}
