/*
 * Receives the outcome of a token request as a code and a message.
 */
package com.ld.sdk.account.api;

public interface TokenCallback {
    void onTokenResult(int code, String message);
}
