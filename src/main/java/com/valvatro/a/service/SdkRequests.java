/*
 * Sends each game platform call as a URL-encoded form POST to ApiConfig.defaultBaseUrl followed by
 * a path name, on a new thread per call. The public methods only choose the path and form fields.
 * post runs request off the main thread and then hands either the reply body to observer.onNext or
 * the exception to observer.onError through the activity's runOnUiThread, so the observer and its
 * callback run on the main thread. defaultBaseUrl must be set before the first call, because the
 * URL is built by plain string concatenation.
 */
package com.valvatro.a.service;

import android.app.Activity;
import android.util.Log;

import com.valvatro.a.api.ApiConfig;
import com.valvatro.a.network.ResponseObserver;
import com.valvatro.a.network.RetrofitClient;
import com.valvatro.model.PostLoginModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** Game platform requests: form POSTs on a background thread, the reply handed to the observer on the main thread. */
public class SdkRequests {
    private static final String TAG = "SdkRequests";

    /**
     * The init call sends only the app's package name.
     */
    public static void initSdk(Activity activity, ResponseObserver observer) {
        Map<String, String> map = new HashMap<>();
        map.put("pkg", activity.getPackageName());
        post(activity, "init", map, observer);
    }

    /**
     * A null model field still goes out as an empty value, since request replaces null with an
     * empty string.
     */
    public static void login(Activity activity, PostLoginModel model, ResponseObserver observer) {
        Map<String, String> map = new HashMap<>();
        map.put("username", model.getUsername());
        map.put("nickname", model.getNickname());
        map.put("openid", model.getOpenid());
        map.put("params", model.getParams());
        post(activity, "login", map, observer);
    }

    /**
     * The caller's map is posted as given; role, token and order differ only in the path.
     */
    public static void collectInfo(Activity activity, Map<String, String> map, ResponseObserver observer) {
        post(activity, "role", map, observer);
    }

    public static void fetchToken(Activity activity, Map<String, String> map, ResponseObserver observer) {
        post(activity, "token", map, observer);
    }

    public static void pay(Activity activity, Map<String, String> map, ResponseObserver observer) {
        post(activity, "order", map, observer);
    }

    /**
     * Each call starts its own thread, so replies to separate calls can arrive in any order.
     */
    private static void post(final Activity activity, final String path, final Map<String, String> map,
                             final ResponseObserver observer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // request blocks on the network, which Android does not allow on the main
                    // thread, so it runs here.
                    final String body = request(ApiConfig.defaultBaseUrl + path, map);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            observer.onNext(body);
                        }
                    });
                } catch (final Exception e) {
                    // Every failure, including a timeout or an unusable URL, is logged with its
                    // path and reported through onError.
                    Log.e(TAG, path + " failed", e);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            observer.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds key=value pairs joined by '&', with each side URL-encoded as UTF-8: {pkg=a.b} gives
     * pkg=a.b, and a value "x y" gives x+y. The order of the pairs follows the map's iteration
     * order.
     */
    private static String request(String url, Map<String, String> map) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = e.getValue() == null ? "" : e.getValue();
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        if (RetrofitClient.logEnabled) {
            Log.d(TAG, url + " <- " + form);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Ten-second connect and read timeouts; exceeding either throws, and post turns that into
        // onError.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // A status of 400 or above reads the error stream instead, so a server error body still
        // reaches onNext and is judged by its code field.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies the body in 4096-byte chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        conn.disconnect();
        // The body is decoded only after all bytes are collected, so a multibyte character split
        // across two chunks still decodes correctly.
        String body = bytes.toString("UTF-8");
        if (RetrofitClient.logEnabled) {
            Log.d(TAG, url + " -> " + body);
        }
        return body;
    }
}
