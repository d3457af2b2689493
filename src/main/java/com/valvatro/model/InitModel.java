package com.valvatro.model;

/** The game platform's init reply: data.gameurl is the page the shell loads. */
public class InitModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gameurl;

        public String getGameurl() {
            return gameurl;
        }
    }
}
