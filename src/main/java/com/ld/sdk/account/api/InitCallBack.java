/*
 * Carries the SDK setup result. PrilaLorManger sends code 1 with an empty message when no plugin
 * loads.
 */
package com.ld.sdk.account.api;

public interface InitCallBack {
    void callback(int code, String message);
}
