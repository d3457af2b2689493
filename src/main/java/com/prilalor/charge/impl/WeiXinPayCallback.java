/*
 * Maps a WeChat pay result code onto the charge listener. After any code, it unregisters the
 * impl's app receiver with the activity, so that receiver delivers no further results.
 */
package com.prilalor.charge.impl;

import android.app.Activity;

import com.prilalor.charge.core.ChargeListener;

class WeiXinPayCallback implements PayResultCallback {
    final Activity activity;
    final WeiXinPayImpl impl;

    WeiXinPayCallback(WeiXinPayImpl weiXinPayImpl, Activity activity) {
        this.impl = weiXinPayImpl;
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message) {
        ChargeListener listener;
        switch (code) {
            // Code -3 passes the received message through as the failure text.
            case -3:
                listener = this.impl.chargeListener;
                listener.onFail(message);
                break;
            case -1:
                listener = this.impl.chargeListener;
                // Code -1 replaces the message with a fixed notice that the WeChat signature is
                // wrong and a release APK is needed. The receiver also yields -1 when the code
                // extra is missing.
                message = "请使用正式版APK，微信签名错误！";
                listener.onFail(message);
                break;
            case 0:
                this.impl.chargeListener.onSuccess();
                break;
            // Other codes call no listener method but still unregister.
            default:
                break;
        }
        this.impl.appReceiver.unregister(this.activity);
    }
}
