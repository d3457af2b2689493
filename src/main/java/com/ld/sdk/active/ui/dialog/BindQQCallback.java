package com.ld.sdk.active.ui.dialog;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.data.ApiResult;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.resource.MessageUtil;

/** The bind reply: a bound QQ is kept in the cached home data and told to the listener. */
class BindQQCallback implements com.ld.sdk.active.api.BindQQCallback {
    final BindQQDialog dialog;

    BindQQCallback(BindQQDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(ApiResult result) {
        boolean bound = result != null && result.code == 1;
        MessageUtil.showMessage(dialog.context, result == null ? "网络错误！" : bound ? "QQ绑定成功！" : result.message);
        UserCenterIndex index = ActiveModel.getInstance().getActiveCenterResult();
        if (bound && index != null) {
            index.qq = dialog.qq;
        }
        if (dialog.listener != null) {
            dialog.listener.onResult(bound, dialog.qq);
        }
    }
}
