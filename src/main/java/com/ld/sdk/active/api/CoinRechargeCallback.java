package com.ld.sdk.active.api;

/** Receives the recharge check reply as JSON in OrderResult's fields, or null when it failed. */
public interface CoinRechargeCallback {
    void callback(String result);
}
