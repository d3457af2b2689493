/*
 * Exposes itself to page JavaScript as _dsbridge and dispatches each call to a Java object
 * registered under a namespace. call splits the name at its last dot and looks for a public
 * @JavascriptInterface method on that object, preferring the (Object, CompletionHandler) form over
 * the (Object) form. It runs the method on the main thread and gives the JavaScript thread a
 * status reply at once. An asynchronous method's result comes back later through its handler,
 * which runs the page's named callback a single time with evaluateJavascript on the main thread.
 */
package com.valvatro.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JS bridge: the page calls _dsbridge.call(name, JSON.stringify({data, _dscbstub})),
 * which reaches the @JavascriptInterface method of the object registered under the name's namespace.
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    /**
     * Maps namespace to target object; names without a dot use the empty namespace, and
     * registering a namespace again replaces the earlier object.
     */
    private final Map<String, Object> objects = new HashMap<>();
    /**
     * Used to move work onto the main thread from the bridge thread or from any thread that
     * completes a handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Registers this view itself, so its annotated call method is what the page reaches as
        // _dsbridge.call.
        addJavascriptInterface(this, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    @JavascriptInterface
    public String call(String methodName, String argStr) {
        // Every failure path returns this reply, so the page sees code -1 with empty data.
        String ret = "{\"code\":-1,\"data\":\"\"}";
        if (methodName == null || methodName.isEmpty()) {
            Log.e(TAG, "call names no method");
            return ret;
        }
        // Example: "user.Login" gives namespace "user" and method "Login"; "Login" has no dot, so
        // dot is -1, the namespace is empty and substring(0) keeps the whole name.
        int dot = methodName.lastIndexOf('.');
        Object target = objects.get(dot < 0 ? "" : methodName.substring(0, dot));
        String name = methodName.substring(dot + 1);
        // When an object has both forms, the asynchronous one wins, so its handler can answer
        // later.
        Method async = find(target, name, Object.class, CompletionHandler.class);
        final Method method = async != null ? async : find(target, name, Object.class);
        if (method == null) {
            Log.e(TAG, "Not find method \"" + methodName + "\" implementation");
            return ret;
        }
        final Object arg;
        final String cb;
        try {
            // Null or empty arguments are parsed as {}, so data is absent and the method receives
            // null.
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object data = args.opt("data");
            // JSON null becomes Java null; objects, arrays and primitives pass through as org.json
            // values.
            arg = data == JSONObject.NULL ? null : data;
            // Without a _dscbstub, cb is null and the handler's complete does nothing.
            cb = args.optString("_dscbstub", null);
        } catch (JSONException e) {
            Log.e(TAG, "bad arguments for " + methodName, e);
            return ret;
        }
        // The parameter array matches whichever signature was found, so invoke gets the right
        // argument count.
        final Object[] params = async != null ? new Object[]{arg, handler(cb)} : new Object[]{arg};
        // JavascriptInterface calls arrive on a WebView background thread, so the target runs on
        // the main thread; exceptions it throws are only logged and never reach the page.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(target, params);
                } catch (Exception e) {
                    Log.e(TAG, "bridge method " + method.getName() + " failed", e);
                }
            }
        });
        // Code 0 only means a matching method was found and dispatched; its own result, if any,
        // goes through the completion handler.
        return "{\"code\":0}";
    }

    private static Method find(Object target, String name, Class<?>... types) {
        if (target == null) {
            return null;
        }
        try {
            Method m = target.getClass().getMethod(name, types);
            return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private CompletionHandler<Object> handler(final String cb) {
        return new CompletionHandler<Object>() {
            // Set on the first complete, so later calls are ignored and the page callback runs at
            // most once.
            private boolean done;

            @Override
            public void complete(Object retValue) {
                if (cb == null || done) {
                    return;
                }
                done = true;
                String payload;
                try {
                    // Wrapping the value as {"data": ...} lets JSONObject serialise strings,
                    // numbers, objects and null alike; for retValue "ok" the script calls
                    // cb({"data":"ok"}.data).
                    payload = new JSONObject().put("data", retValue == null ? JSONObject.NULL : retValue).toString();
                } catch (JSONException e) {
                    payload = "{}";
                }
                // The script deletes window[cb] after calling it, and its try swallows errors
                // thrown inside the page callback.
                final String script = "try{" + cb + "(" + payload + ".data);delete window." + cb + ";}catch(e){}";
                // Posted to the main handler because evaluateJavascript must run on the WebView's
                // thread, while complete may be called from any thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(script, null);
                    }
                });
            }
        };
    }

    /**
     * Runs at once when already on the main looper; otherwise it posts to the main looper.
     */
    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
