/*
 * Holds the status, status text and optional account data handed back to the page's callback. It
 * offers setters but no getters, and data stays null unless set.
 */
package com.valvatro.model;

/** What the shell hands back to the page's callback: status, text and, on login, the account data. */
public class CallBackModel {
    private int status;
    private String statusText;
    private DataBean data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Account fields returned after a login: openid, timestamp, sign and channel id, each set
     * separately.
     */
    public static class DataBean {
        private String openid;
        private String timestamp;
        private String sign;
        private String channelid;

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }
    }
}
