/*
 * Receives a login screen's result with the uid, a timestamp and a sign.
 */
package com.ld.sdk.account.api;

public interface LoginCallBack {
    void callback(int code, String uid, String timestamp, String sign, String message);
}
