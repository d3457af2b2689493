/*
 * Stand-in for the WeChat open SDK's factory (a billing service: a plain stand-in, as the served SDK needs the payment app and its servers). No WeChat app here: a pay
 * request is never paid; a minute later the player is taken to have left WeChat, and the answer
 * reaches the game as the app's pay result does, by the "com.wx.charge.result" broadcast with
 * code -2 (cancelled).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null;
            }

            @Override
            public boolean sendReq(PayReq req) {
                final Intent result = new Intent("com.wx.charge.result").setPackage(context.getPackageName());
                result.putExtra("code", -2).putExtra("msg", "用户取消");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.sendBroadcast(result);
                    }
                }, 60000);
                return true;
            }
        };
    }
}
