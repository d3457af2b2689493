/*
 * DelayedExchangeCheck sends the last order query result here, which may be null.
 */
package com.ld.sdk.active.model;

public interface PayStatusListener {
    void onResult(QueryResult result);
}
