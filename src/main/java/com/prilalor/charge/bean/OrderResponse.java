/*
 * Turns an order reply into an OrderResponse, keeping a null reply apart from an unreadable one.
 */
package com.prilalor.charge.bean;

import org.json.JSONObject;

/** The charge service's order reply: {"order":{"code","info","billno","orderinfo","codeurl"}}. */
public class OrderResponse {
    public int code;
    public String message;
    public String orderId;
    public String orderInfo;
    public String codeUrl;

    public static OrderResponse parse(String respondData) {
        // Null only for a null reply; ChargeActivity treats that and a failed code alike.
        if (respondData == null) {
            return null;
        }
        OrderResponse result = new OrderResponse();
        try {
            JSONObject json = new JSONObject(respondData).getJSONObject("order");
            result.code = Integer.parseInt(json.getString("code"));
            result.message = json.getString("info");
            // The pay fields are read only on success and become "" when absent, so an empty
            // billno is possible.
            if (result.code == 1) {
                result.orderId = json.optString("billno");
                result.orderInfo = json.optString("orderinfo");
                result.codeUrl = json.optString("codeurl");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // -1 marks an unreadable reply, with a fixed message.
            result.code = -1;
            result.message = "服务器数据异常！";
        }
        return result;
    }
}
