/*
 * The parsed notice and coin-pay switches are stored by LoginResultParser in LdService.config.
 */
package com.ld.sdk.account.model;

import org.json.JSONObject;

/** The SDK settings from the init reply's "config" object. */
public class SdkConfig {
    public boolean showNotice;
    public String notice;
    public boolean coinPayEnabled;

    public static SdkConfig parse(JSONObject json) {
        // A null object returns null rather than an all-false config.
        if (json == null) {
            return null;
        }
        SdkConfig config = new SdkConfig();
        config.showNotice = json.optBoolean("showNotice");
        // The null default keeps notice null, not empty, when the key is missing.
        config.notice = json.optString("notice", null);
        config.coinPayEnabled = json.optBoolean("coinPayEnabled");
        return config;
    }
}
