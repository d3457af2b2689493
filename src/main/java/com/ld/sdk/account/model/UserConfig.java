/*
 * LoginResult stores the parsed settings in LdService.userConfig, and BindPhoneVerifyCodePage
 * reads the agreement from there.
 */
package com.ld.sdk.account.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The account's settings from the login reply's "userConfig" object. */
public class UserConfig {
    public boolean showAgreement;
    public String agreement;
    public List<String> gifts = new ArrayList<>();

    public static UserConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserConfig config = new UserConfig();
        config.showAgreement = json.optBoolean("showAgreement");
        // A missing agreement reads as "", which BindPhoneVerifyCodePage treats like no agreement
        // and replaces with its built-in text.
        config.agreement = json.optString("agreement", "");
        JSONArray gifts = json.optJSONArray("gifts");
        // Gifts keep array order; a missing array leaves the list empty.
        for (int i = 0; gifts != null && i < gifts.length(); i++) {
            config.gifts.add(gifts.optString(i));
        }
        return config;
    }
}
