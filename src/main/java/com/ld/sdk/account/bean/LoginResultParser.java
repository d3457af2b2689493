/*
 * Reads code and info from the reply's "init" object. Only when code is 1 does it replace
 * LdService.config.
 */
package com.ld.sdk.account.bean;

import com.ld.sdk.LdService;
import com.ld.sdk.account.model.SdkConfig;

import org.json.JSONObject;

/** The init reply; its config becomes the service's. */
public class LoginResultParser {
    public int code;
    public String message;

    public static LoginResultParser parse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            JSONObject h = obj.getJSONObject("init");
            LoginResultParser r = new LoginResultParser();
            r.message = h.optString("info");
            r.code = Integer.parseInt(h.getString("code"));
            // A missing config object makes SdkConfig.parse return null, so LdService.config
            // becomes null.
            if (r.code == 1) LdService.config = SdkConfig.parse(obj.optJSONObject("config"));
            return r;
        } catch (Exception e) {
            // Bad JSON, a missing init object or a non-numeric code all give null.
            return null;
        }
    }
}
