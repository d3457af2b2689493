package com.ld.sdk.active.data;

/** Changes to the cached home data; null fields are left as they are. */
public class ActiveUser {
    public String userId;
    public String userName;
    public String nickname;
    public String phone;
}
