/*
 * Reports a charge's outcome for one order, with the uid and a timestamp.
 */
package com.ld.sdk.account.api;

public interface PayCallback {
    void callback(int code, String uid, String orderId, String timestamp, String message);
}
