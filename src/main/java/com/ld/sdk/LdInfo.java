package com.ld.sdk;

/** What the game passes to init. */
public class LdInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
