/*
 * Builds a WeChat PayReq from the order's JSON and sends it, reporting start-up failures straight
 * to the listener.
 */
package com.prilalor.charge.impl;

import android.app.Activity;

import com.prilalor.charge.core.ChargeListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/** WeChat app pay: sends the order's pay request; the result comes back as the "com.wx.charge.result" broadcast. */
public class WeiXinPayImpl {
    ChargeListener chargeListener;
    WeiXinPayImpl$AppReceiver appReceiver;

    public void pay(Activity activity, String orderInfo, ChargeListener listener) {
        this.chargeListener = listener;
        try {
            // All seven keys are required; a missing key or non-JSON orderInfo throws and fails
            // with the invalid order parameters message.
            JSONObject json = new JSONObject(orderInfo);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            api.registerApp(req.appId);
            // The receiver is made before sending and is unregistered when sendReq returns false,
            // since no result broadcast will follow.
            this.appReceiver = new WeiXinPayImpl$AppReceiver(activity, new WeiXinPayCallback(this, activity));
            if (!api.sendReq(req)) {
                this.appReceiver.unregister(activity);
                // A false from sendReq is reported as WeChat missing or too old.
                listener.onFail("未安装微信或版本过低");
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFail("订单参数不合法");
        }
    }
}
