/*
 * Exposes the data object of the game platform's login reply through getters only. The class has
 * no setters, so its openid, ts, sign and channelid values can only come from however the reply is
 * parsed into it.
 */
package com.valvatro.model;

/** The game platform's login reply. */
public class LoginModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String openid;
        private String ts;
        private String sign;
        private String channelid;

        public String getOpenid() {
            return openid;
        }

        public String getTs() {
            return ts;
        }

        public String getSign() {
            return sign;
        }

        public String getChannelid() {
            return channelid;
        }
    }
}
