package com.ld.sdk;

/** The logged-in account as the game sees it. */
public class LdUserInfo {
    public String username;
    public String uid;
    public String phoneNumber;
    public String password;
    public String email;
    public String nickName;
    public String realName;
    public String birthday;
    public boolean isAuthenticated;
}
