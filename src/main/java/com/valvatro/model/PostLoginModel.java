/*
 * Plain holder of the four values SdkRequests.login copies into its form: username, nickname,
 * openid and params. Each is sent under a key of the same name, and a field left null is sent as
 * an empty value.
 */
package com.valvatro.model;

/** The LD account sent to the game platform's login. */
public class PostLoginModel {
    private String username;
    private String nickname;
    private String openid;
    private String params;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
