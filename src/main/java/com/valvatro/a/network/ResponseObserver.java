/*
 * Parses a reply body as JSON and routes it. Code 200 passes the untouched body to onSuccess, and
 * any other code passes the reply's msg to onFault. Unparseable text or a transport error gives
 * onFault one fixed message.
 */
package com.valvatro.a.network;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a game platform reply ({"code":200,"msg":..,"data":..} is success) and tells the callback. */
public class ResponseObserver {
    private final ResultCallback callback;

    public ResponseObserver(ResultCallback callback) {
        this.callback = callback;
    }

    public void onNext(String body) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            onError(e);
            return;
        }
        // A missing code reads as 0 through optInt, so it counts as a fault.
        if (json.optInt("code") == 200) {
            callback.onSuccess(body);
        } else {
            callback.onFault(json.optString("msg"));
        }
    }

    /**
     * The exception itself is dropped; every transport error reaches the callback as the same
     * text.
     */
    public void onError(Throwable e) {
        callback.onFault("网络异常");
    }
}
