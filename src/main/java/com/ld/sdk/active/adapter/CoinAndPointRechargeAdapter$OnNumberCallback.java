/*
 * Declares no methods, so it serves only as a type.
 */
package com.ld.sdk.active.adapter;

public interface CoinAndPointRechargeAdapter$OnNumberCallback {
}
