/*
 * Receives an account request's raw reply text, which the caller parses.
 */
package com.ld.sdk.account.api;

public interface ApiCallBack {
    void onFinish(String result);
}
