/*
 * Passed to LdService.init, which wraps it in a LoginInitCallback for the init reply.
 */
package com.ld.sdk.account.api;

public interface ApiResultListener {
    void onResult(int code, String message);
}
