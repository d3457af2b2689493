/*
 * Receives the answer from the exit screen opened by showExitView.
 */
package com.ld.sdk.account.api;

public interface ExitCallBack {
    void onFinish(int code, String message);
}
