/*
 * Sends the charge service's form-encoded requests to paths under BASE.
 */
package com.prilalor.charge.core;

import android.content.Context;

import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.ActiveApi;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** The charge service. order and coupons give the reply (or null) to the callback on the main thread; queryOrder blocks. */
public class ApiClient {
    private static final String BASE = "http://service.example/charge/";
    private static ApiClient instance;

    private ApiClient() {
    }

    /**
     * One shared instance is created on the first call; the context is not used.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void order(Context context, Map<String, String> form, ApiCallBack callback) {
        ActiveApi.request(context, BASE + "order", body(form), callback);
    }

    public void coupons(Context context, String uid, String amount, ApiCallBack callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("uid", uid);
        form.put("amount", amount);
        ActiveApi.request(context, BASE + "coupons", body(form), callback);
    }

    /**
     * Fields are sent as billno, uid, orderinfo, with extraInfo going out as uid.
     */
    public String queryOrder(String billno, String orderInfo, String extraInfo) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("billno", billno);
        form.put("uid", extraInfo);
        form.put("orderinfo", orderInfo);
        return AccountApi.request(BASE + "query", body(form));
    }

    public String queryOrder(String billno, String extraInfo) {
        // Passes a null orderInfo, which body then omits.
        return queryOrder(billno, null, extraInfo);
    }

    /**
     * Skips null values, URL-encodes each value as UTF-8 but not the key, and joins pairs with &;
     * uid "7", couponid null and name "a b" give "uid=7&name=a+b".
     */
    private static String body(Map<String, String> form) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (e.getValue() != null) {
                    body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
