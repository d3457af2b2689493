/*
 * A broadcast receiver that registers itself at construction for the com.wx.charge.result action.
 * It hands each matching broadcast's code and msg extras to its PayResultCallback.
 */
package com.prilalor.charge.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class WeiXinPayImpl$AppReceiver extends BroadcastReceiver {
    /**
     * Same value as Context.RECEIVER_NOT_EXPORTED. On API 33 and above it keeps broadcasts sent by
     * other apps from reaching this receiver.
     */
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;
    private PayResultCallback callback;

    public WeiXinPayImpl$AppReceiver(Context context, PayResultCallback callback) {
        this.callback = callback;
        // Registering in the constructor makes each instance live at once, so each one needs one
        // matching unregister.
        register(context);
    }

    private void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wx.charge.result");
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, intentFilter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.wx.charge.result".equals(intent.getAction())) {
            // A missing code extra defaults to -1; a missing msg extra gives null.
            int code = intent.getIntExtra("code", -1);
            String message = intent.getStringExtra("msg");
            if (this.callback != null) {
                this.callback.onResult(code, message);
            }
        }
    }
}
