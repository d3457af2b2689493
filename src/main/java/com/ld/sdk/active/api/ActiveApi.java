/*
 * Builds signed usercenter queries and runs them off the main thread. init stores the launch
 * values that getCommonParams puts into every later request, then sends the first load. It has to
 * run before other queries can carry a game, channel or user; until then those entries are null
 * and buildRequest leaves them out. Each public query method adds its own keys and query adds the
 * action. buildRequest then sorts, encodes and signs, and request fetches on a new thread and
 * posts the reply back through a main-looper Handler.
 */
package com.ld.sdk.active.api;

import android.content.Context;
import android.os.Handler;

import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.account.api.ApiCallBack;

import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The activity center's server calls. Every query goes to the usercenter address with the action
 * in "t", the launch values from init and a sign; the reply reaches the callback on the main
 * thread, null when the request failed.
 */
public class ActiveApi {
    private static final String USER_CENTER_URL = "http://service.example/usercenter";
    private static ActiveApi instance;

    private final Context context;
    private String gameId;
    private String channel;
    private String sunChannel;
    private String appSecret;
    private String uid;
    private String token;

    private ActiveApi(Context context) {
        // Keeping the application context lets the singleton outlive any activity it was created
        // from.
        this.context = context.getApplicationContext();
    }

    public static synchronized ActiveApi getInstance(Context context) {
        if (instance == null) {
            instance = new ActiveApi(context);
        }
        return instance;
    }

    public Map getCommonParams() {
        // Returns a new sorted map on each call, so callers can add their own keys. The timestamp
        // is in whole seconds; for example, 12,345 ms gives "12".
        Map params = new TreeMap();
        params.put("gameid", gameId);
        params.put("channelid", channel);
        params.put("sunchannelid", sunChannel);
        params.put("uid", uid);
        params.put("token", token);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    public String getGameName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getUserId() {
        return uid;
    }

    /** The URL with the parameters in key order and sign = md5(query + appSecret). Null values are left out. */
    public String buildRequest(Map params, String url) {
        StringBuilder query = new StringBuilder();
        try {
            // Copying into a TreeMap sorts the keys whatever map the caller passed. For example,
            // {uid=7, t=A, gameid=null} gives "t=A&uid=7". Values are URL-encoded before they are
            // signed, so "a b" becomes "a+b".
            for (Iterator it = new TreeMap(params).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                if (entry.getValue() != null) {
                    query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                }
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest((query + (appSecret == null ? "" : appSecret)).getBytes("UTF-8"));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // Masking turns each signed byte into 0 to 255, for example -1 into 255, printed
                // as "ff", so the sign is 32 lowercase hex digits.
                sign.append(String.format("%02x", b & 0xff));
            }
            // With no non-null parameters, the result is the URL followed by "?&sign=" and the
            // hash of the secret alone.
            return url + "?" + query + "&sign=" + sign;
        } catch (Exception e) {
            // Checked exceptions from encoding and hashing are rethrown unchecked, so callers need
            // no try block.
            throw new IllegalStateException(e);
        }
    }

    /** GET the URL, or POST postData when it is not null, on a background thread. */
    public static void request(Context context, final String url, final String postData, final ApiCallBack callback) {
        // The handler is bound to the main looper, so the callback runs on the main thread even
        // though the fetch does not. Each call starts its own thread.
        final Handler handler = new Handler(context.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final String reply = AccountApi.request(url, postData);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(reply);
                    }
                });
            }
        }.start();
    }

    private void query(String action, Map params, ApiCallBack callback) {
        // The action goes into the caller's map before buildRequest, so it is part of the signed
        // query.
        params.put("t", action);
        request(context, buildRequest(params, USER_CENTER_URL), null, callback);
    }

    /**
     * Adds the key only for a non-null value; for example, bindingQQ(null) sends no qq entry.
     */
    private Map params(String key, String value) {
        Map params = getCommonParams();
        if (value != null) {
            params.put(key, value);
        }
        return params;
    }

    /**
     * The fields are set before the load query, which reads them through getCommonParams.
     */
    public void init(String gameId, String channel, String sunChannel, String appSecret, String uid, String token, ApiCallBack callback) {
        this.gameId = gameId;
        this.channel = channel;
        this.sunChannel = sunChannel;
        this.appSecret = appSecret;
        this.uid = uid;
        this.token = token;
        query("USERCENTER-LOAD", getCommonParams(), callback);
    }

    public void queryMainPage(ApiCallBack callback) {
        query("USERCENTER-INDEX", getCommonParams(), callback);
    }

    public void sendUserAddressInfo(ApiCallBack callback, String userName, String mobile, String address, String qq) {
        // mobile, address and qq are put even when null, and buildRequest then drops the null
        // ones.
        Map params = params("username", userName);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("qq", qq);
        query("USER-ADDRESS", params, callback);
    }

    public void bindingQQ(ApiCallBack callback, String qq) {
        query("BIND-QQ", params("qq", qq), callback);
    }

    public void updateNickName(String nickName, ApiCallBack callback) {
        query("UPDATE-NICKNAME", params("nickname", nickName), callback);
    }

    /** Checks the daily task of downloading the game taskGameId. */
    public void queryActiveTaskCheck(String taskGameId, ApiCallBack callback) {
        query("TASK-CHECK", params("taskgameid", taskGameId), callback);
    }

    /** type 1 points, 2 coins, 3 point coupons. */
    public void queryActiveDetails(String type, ApiCallBack callback) {
        query("ACTIVE-DETAILS", params("type", type), callback);
    }

    public void queryActiveList(String start, String size, ApiCallBack callback) {
        // start and size are sent as given, and a null size is dropped.
        Map params = params("start", start);
        params.put("size", size);
        query("ACTIVE-LIST", params, callback);
    }

    public void queryActiveInfo(String activeId, ApiCallBack callback) {
        query("ACTIVE-INFO", params("activeid", activeId), callback);
    }

    public void querySignIn(String gameId, ApiCallBack callback) {
        // A non-null gameid given here replaces the one from init under the same key, while a null
        // one keeps init's value.
        query("SIGN-IN", params("gameid", gameId), callback);
    }

    public void queryToCheckOrder(String billno, String gameId, ApiCallBack callback) {
        // As in querySignIn, a non-null gameId replaces init's value.
        Map params = params("gameid", gameId);
        params.put("billno", billno);
        query("CHECK-ORDER", params, callback);
    }

    /** Claims the task itemId of the activity activeId. */
    public void checkActiveTask(String itemId, String activeId, ApiCallBack callback) {
        Map params = params("itemid", itemId);
        // A null activeId is dropped from the request.
        params.put("activeid", activeId);
        query("TASK-COMPLETE", params, callback);
    }
}
