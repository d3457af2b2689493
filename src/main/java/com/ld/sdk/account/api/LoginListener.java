/*
 * Type of LdService.loginCallback. A completed login reports code 0 with the uid, session id and
 * token.
 */
package com.ld.sdk.account.api;

public interface LoginListener {
    void onLoginResult(int code, String uid, String sessionId, String token, String message);
}
