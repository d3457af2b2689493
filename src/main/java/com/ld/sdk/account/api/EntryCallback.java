/*
 * Receives a code and message after a role's entry into the game is reported.
 */
package com.ld.sdk.account.api;

public interface EntryCallback {
    void callback(int code, String message);
}
