/*
 * Client for the LD account service. Each public call names an endpoint path and its name-value
 * parameters. post prepends the stored game identifiers and the device's Android ID, form-encodes
 * everything, and hands the body to ActiveApi.request. init must run first, because until then the
 * common fields are empty strings. request is a separate blocking HTTP helper that returns the
 * reply text or null.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.provider.Settings;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.active.api.ActiveApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The LD account service; each reply reaches its ApiCallBack on the main thread (null on a network fault). */
public class AccountApi {
    static final String BASE = "http://service.example/ld/account/";
    /**
     * Single shared instance. The first caller's context fixes it, and only that context's
     * application context is kept.
     */
    private static AccountApi instance;
    private final Context context;
    private final String device;
    private String gameId = "";
    private String channelId = "";
    private String sunChannelId = "";
    private String appSecret = "";

    private AccountApi(Context context) {
        this.context = context.getApplicationContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing Android ID is stored as an empty string, so the device field is still sent.
        device = id == null ? "" : id;
    }

    public static synchronized AccountApi get(Context context) {
        if (instance == null) instance = new AccountApi(context);
        return instance;
    }

    public static AccountApi getInstance(Context context) {
        return get(context);
    }

    /**
     * Stores the four identifiers that every later request carries, then posts to init. Calling it
     * again replaces them.
     */
    public void init(String gameId, String channelId, String sunChannelId, String appSecret, ApiCallBack cb) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.sunChannelId = sunChannelId;
        this.appSecret = appSecret;
        post("init", cb);
    }

    public void login(String username, String password, ApiCallBack cb) {
        post("login", cb, "username", username, "password", password);
    }

    public void fastRegister(ApiCallBack cb) {
        post("fastRegister", cb);
    }

    public void registerByPwd(String username, String password, ApiCallBack cb) {
        post("register", cb, "username", username, "password", password);
    }

    /**
     * All four code requests share the sendCode endpoint and differ only in the type value:
     * register, verify, find or bind.
     */
    public void sendRegisterCode(String phone, ApiCallBack cb) {
        post("sendCode", cb, "type", "register", "phone", phone);
    }

    public void registerByPhone(String phone, String password, String code, ApiCallBack cb) {
        post("registerByPhone", cb, "phone", phone, "password", password, "code", code);
    }

    public void sendVerifyCode(String phone, ApiCallBack cb) {
        post("sendCode", cb, "type", "verify", "phone", phone);
    }

    public void verifyPhone(String username, String password, String code, ApiCallBack cb) {
        post("verifyPhone", cb, "username", username, "password", password, "code", code);
    }

    public void sendFindPasswordCode(String phone, ApiCallBack cb) {
        post("sendCode", cb, "type", "find", "phone", phone);
    }

    public void resetPassword(String phone, String code, String password, ApiCallBack cb) {
        post("resetPassword", cb, "phone", phone, "code", code, "password", password);
    }

    public void sendBindPhoneCode(String phone, String uid, ApiCallBack cb) {
        post("sendCode", cb, "type", "bind", "phone", phone, "uid", uid);
    }

    public void bindPhone(String phone, String uid, String code, ApiCallBack cb) {
        post("bindPhone", cb, "phone", phone, "uid", uid, "code", code);
    }

    public void checkToken(String uid, String token, ApiCallBack cb) {
        post("checkToken", cb, "uid", uid, "token", token);
    }

    /**
     * Sends only the role fields plus the given uid; info.uid is not read. info must be non-null.
     */
    public void enterGame(String uid, LdGameInfo info, ApiCallBack cb) {
        post("enterGame", cb, "uid", uid, "serverId", info.serverId, "serverName", info.serverName,
                "roleId", info.roleId, "roleName", info.roleName, "roleType", info.roleType,
                "level", info.level, "money", info.money, "partyName", info.partyName);
    }

    private void post(String path, ApiCallBack cb, String... params) {
        final StringBuilder body = new StringBuilder();
        try {
            // Common fields go first, so a params entry with the same name appears a second time
            // in the body rather than replacing them.
            String[] common = {"gameId", gameId, "channelId", channelId, "sunChannelId", sunChannelId, "appSecret", appSecret, "device", device};
            for (String[] list : new String[][]{common, params}) {
                // Entries are read in pairs as name, then value. An odd count throws when the loop
                // reads past the end, and the catch below then sends the body built so far.
                for (int i = 0; i < list.length; i += 2) {
                    if (body.length() > 0) body.append('&');
                    // Null values become empty strings. Values are UTF-8 form-encoded while names
                    // are appended as they are; for example, the value "a b&c" becomes a+b%26c.
                    body.append(list[i]).append('=').append(URLEncoder.encode(list[i + 1] == null ? "" : list[i + 1], "UTF-8"));
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and the request still goes out with whatever body was
            // built.
            e.printStackTrace();
        }
        ActiveApi.request(context, BASE + path, body.toString(), cb);
    }

    /** Blocking: POSTs the form body (GET when it is null); the reply text, or null. */
    public static String request(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 10 seconds, and a timeout ends in the
            // catch below with null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A null body sends a GET. Any non-null body, even an empty one, makes a POST.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200 gives null, the same as a network fault, and the reply
            // body is not read.
            if (conn.getResponseCode() != 200) return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads 4096 bytes at a time until read returns -1. The whole reply is held in memory
            // before it is decoded as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnects on every path, including the early null returns.
            if (conn != null) conn.disconnect();
        }
    }
}
