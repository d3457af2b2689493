/*
 * Lets the account list's owner react after a row's account is deleted.
 */
package com.ld.sdk.account.adapter;

public interface AccountAdapterListener {
    void onClear();
}
