/*
 * The signed-in account's credentials and phone details. Pages keep it in LdService.accountSession
 * and update its phone and bind status after a successful bind.
 */
package com.ld.sdk.account.model;

public class AccountSession {
    public String username;
    public String password;
    public String uid;
    public String phone;
    public String maskedPhone;
    public int bindPhoneStatus;
    public int noToastFlag;

    public AccountSession(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
