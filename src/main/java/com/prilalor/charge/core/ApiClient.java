package com.prilalor.charge.core;

import android.content.Context;

import com.ld.sdk.account.api.AccountApi;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** The charge service. Blocking calls: run them off the main thread. Each gives the reply text, or null. */
public class ApiClient {
    private static final String BASE = "http://service.example/charge/";
    private static ApiClient instance;

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public String order(Map<String, String> form) {
        return post("order", form);
    }

    public String coupons(String uid, String amount) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("uid", uid);
        form.put("amount", amount);
        return post("coupons", form);
    }

    public String queryOrder(String billno, String orderInfo, String extraInfo) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("billno", billno);
        form.put("uid", extraInfo);
        if (orderInfo != null) {
            form.put("orderinfo", orderInfo);
        }
        return post("query", form);
    }

    public String queryOrder(String billno, String extraInfo) {
        return queryOrder(billno, null, extraInfo);
    }

    private static String post(String path, Map<String, String> form) {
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
        return AccountApi.request(BASE + path, body.toString());
    }
}
