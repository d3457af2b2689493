/*
 * Receives the OrderResult that ChargeCallback parses from a charge reply.
 */
package com.ld.sdk.active.model;

public interface ExchangeCallback {
    void callback(OrderResult result);
}
