/*
 * Same launch as the order path, but it starts a GoodsOrderTask that polls by orderId and
 * extraInfo, without orderInfo. The constructor does the whole launch.
 */
package com.prilalor.charge.impl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.ld.sdk.common.util.DialogHelper;
import com.prilalor.charge.bean.OrderResponse;
import com.prilalor.charge.core.ChargeListener;

public class ProductLauncher {
    public ProductLauncher(Activity activity, String extraInfo, OrderResponse orderResponse, ChargeListener chargeListener) {
        String message = "网络连接失败，请检查网络设置";
        if (chargeListener == null) {
            message = "订单参数不合法";
        } else if (orderResponse != null) {
            // Usable only with code 1 and a non-empty orderId; otherwise onFail gets the server's
            // message.
            if (orderResponse.code != 1 || orderResponse.orderId == null || orderResponse.orderId.equals("")) {
                chargeListener.onFail(orderResponse.message);
                return;
            } else {
                Dialog dialog = DialogHelper.showProgress(activity, "正在获取商品...", false);
                GoodsOrderTask goodsOrderTask = new GoodsOrderTask(this);
                // The new Handler binds to the calling thread's looper; the progress dialog and
                // listener travel with the callback.
                goodsOrderTask.init(activity, new Handler(), orderResponse.orderId, extraInfo, new GoodsOrderCallback(this, dialog, chargeListener));
                goodsOrderTask.start();
                return;
            }
        }
        // A null orderResponse ends here with the network-connection-failed text.
        chargeListener.onFail(message);
    }
}
