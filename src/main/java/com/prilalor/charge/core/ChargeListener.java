/*
 * Reports a charge step's outcome: success or failure, each optionally with text.
 */
package com.prilalor.charge.core;

public interface ChargeListener {
    void onSuccess();

    void onSuccess(String note);

    void onFail();

    void onFail(String message);
}
