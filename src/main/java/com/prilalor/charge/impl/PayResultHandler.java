/*
 * Turns pay-result messages into listener calls on the thread that built it, since the no-argument
 * Handler constructor binds to that thread's looper. Message 1 carries the result map. Message 2
 * shows its object in a short toast. Any other message reports failure.
 */
package com.prilalor.charge.impl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Map;

class PayResultHandler extends Handler {
    final PayFlow flow;

    PayResultHandler(PayFlow flow) {
        this.flow = flow;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                PayResult payResult = new PayResult(flow, (Map) message.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Status 9000 is plain success. Status 8000 is also success, but comes with a
                // notice to contact support if money was deducted and not credited.
                if (TextUtils.equals(resultStatus, "9000")) {
                    flow.listener.onSuccess();
                    return;
                }
                if (TextUtils.equals(resultStatus, "8000")) {
                    flow.listener.onSuccess("支付成功，如发现金额被扣，没有到账，请联系客服，谢谢!");
                    return;
                }
                // Status 6001 returns without calling the listener at all.
                if (TextUtils.equals(resultStatus, "6001")) {
                    return;
                }
                // any other status is reported as a failure
                flow.listener.onFail();
                return;
            case 2:
                Toast.makeText(flow.context, "检查结果为：" + message.obj, Toast.LENGTH_SHORT).show();
                return;
            default:
                flow.listener.onFail();
                return;
        }
    }
}
