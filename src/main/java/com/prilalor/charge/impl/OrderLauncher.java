/*
 * Checks a create-order response and, when it names an order, shows a progress dialog and starts
 * polling that order through an OrderQueryTask. Otherwise the listener gets a failure message. The
 * constructor does all of the work, so building the object is the whole launch, and nothing else
 * needs calling.
 */
package com.prilalor.charge.impl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.ld.sdk.common.util.DialogHelper;
import com.prilalor.charge.bean.OrderResponse;
import com.prilalor.charge.core.ChargeListener;

public class OrderLauncher {
    public OrderLauncher(Activity activity, String extraInfo, OrderResponse orderResponse, ChargeListener chargeListener) {
        String message = "网络连接失败，请检查网络设置";
        if (chargeListener == null) {
            message = "订单参数不合法";
        } else if (orderResponse != null) {
            // A response is usable only with code 1 and a non-empty orderId; otherwise onFail
            // receives the server's own message text.
            if (orderResponse.code != 1 || orderResponse.orderId == null || orderResponse.orderId.equals("")) {
                chargeListener.onFail(orderResponse.message);
                return;
            } else {
                Dialog dialog = DialogHelper.showProgress(activity, "正在获取商品...", false);
                OrderQueryTask orderQueryTask = new OrderQueryTask(this);
                // new Handler() binds to the calling thread's looper; the progress dialog and
                // listener are handed to the callback so they can be dealt with when polling ends.
                orderQueryTask.init(activity, new Handler(), orderResponse.orderId, orderResponse.orderInfo, extraInfo, new OrderQueryCallback(this, dialog, chargeListener));
                orderQueryTask.start();
                return;
            }
        }
        // Reached when orderResponse is null, reporting the network-connection-failed text.
        chargeListener.onFail(message);
    }
}
