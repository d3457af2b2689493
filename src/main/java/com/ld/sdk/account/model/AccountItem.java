/*
 * Pairs a username with a password, with no other state or behaviour.
 */
package com.ld.sdk.account.model;

public class AccountItem {
    public String username;
    public String password;

    public AccountItem(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
