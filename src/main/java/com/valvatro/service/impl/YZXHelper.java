/*
 * Implements ValvaTroService by forwarding each request to a matching SdkRequests call. Each call
 * gets a ResponseObserver wrapped around a ResultCallback that relays the onFault and onSuccess
 * strings unchanged to the caller's OnYZXResultListener. No response parsing happens here, and the
 * helper holds no state of its own. A single eagerly created instance is shared through
 * getInstance.
 */
package com.valvatro.service.impl;

import android.app.Activity;

import com.valvatro.a.network.ResponseObserver;
import com.valvatro.a.network.ResultCallback;
import com.valvatro.a.service.SdkRequests;
import com.valvatro.model.PostLoginModel;
import com.valvatro.service.ValvaTroService;

import java.util.Map;

public class YZXHelper implements ValvaTroService {

    //使用单例
    private static final YZXHelper instance = new YZXHelper();

    /**
     * 实现单例
     */
    public static YZXHelper getInstance() {
        // The instance is built when the class loads, so every caller receives the same object and
        // no lazy-initialisation locking is needed.
        return instance;
    }

    @Override
    public void callInfo(Activity activity, Map<String, String> map, final OnYZXResultListener callback) {
        // The callback is used directly inside the relay, so a null listener fails only when a
        // result comes back, not at this call.
        SdkRequests.collectInfo(activity, map, new ResponseObserver(new ResultCallback() {
            @Override
            public void onFault(String res) {
                callback.onFault(res);
            }

            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json);
            }
        }));
    }

    /**
     * This method is not part of ValvaTroService, so callers holding only the interface cannot reach
     * it. It needs a YZXHelper reference.
     */
    public void getUserToken(Activity activity, Map<String, String> map, final OnYZXResultListener callback) {
        // Same relay as callInfo, but sent through SdkRequests.fetchToken with the given parameter
        // map.
        SdkRequests.fetchToken(activity, map, new ResponseObserver(new ResultCallback() {
            @Override
            public void onFault(String res) {
                callback.onFault(res);
            }

            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json);
            }
        }));
    }

    @Override
    public void toInit(Activity activity, final OnYZXResultListener callback) {
        // Initialisation sends no parameter map; only the Activity and the relaying observer are
        // passed.
        SdkRequests.initSdk(activity, new ResponseObserver(new ResultCallback() {
            @Override
            public void onFault(String res) {
                callback.onFault(res);
            }

            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json);
            }
        }));
    }

    @Override
    public void toLogin(Activity activity, PostLoginModel model, final OnYZXResultListener callback) {
        // Login passes the PostLoginModel as given; the listener receives the raw success JSON or
        // the fault text.
        SdkRequests.login(activity, model, new ResponseObserver(new ResultCallback() {
            @Override
            public void onFault(String res) {
                callback.onFault(res);
            }

            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json);
            }
        }));
    }

    @Override
    public void toPay(Activity activity, Map<String, String> map, final OnYZXResultListener callback) {
        // Payment parameters travel in the map untouched; the outcome string is relayed without
        // inspection.
        SdkRequests.pay(activity, map, new ResponseObserver(new ResultCallback() {
            @Override
            public void onFault(String res) {
                callback.onFault(res);
            }

            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json);
            }
        }));
    }
}
