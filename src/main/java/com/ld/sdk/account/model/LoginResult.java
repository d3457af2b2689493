/*
 * Parses a login reply's "account" object into a result that is never null. message starts as the
 * network-error text, so a reply that is not JSON still has text to show, with code 0.
 */
package com.ld.sdk.account.model;

import com.ld.sdk.LdService;

import org.json.JSONObject;

public class LoginResult {
    public int code;
    public String message = "网络错误！";
    public String uid;
    public String token;
    public String sessionId;
    public String username;
    public String password;
    public String limitType;
    public int flag;
    public int promptType;
    public String promptValue;
    public String idCard;
    public String profileData;
    public String profileRemark;
    public boolean hasPhone;
    public String phone;

    /** Reads the "account" reply; the user config and messages it carries become the service's. */
    public static LoginResult parse(String response) {
        LoginResult r = new LoginResult();
        try {
            JSONObject root = new JSONObject(response);
            JSONObject h = root.getJSONObject("account");
            r.message = h.optString("info");
            r.code = Integer.parseInt(h.getString("code"));
            // For any code but 1, only code and message are read, and the service's userConfig and
            // messageList stay as they were.
            if (r.code != 1) return r;
            // The null fallback keeps uid and token null when absent. The other strings default to
            // "".
            r.uid = h.optString("uid", null);
            r.token = h.optString("token", null);
            r.sessionId = h.optString("sessionid");
            r.username = h.optString("username");
            r.limitType = h.optString("limit_type");
            r.flag = h.optInt("flag");
            r.promptType = h.optInt("prompt_type");
            r.promptValue = h.optString("prompt_value");
            r.idCard = h.optString("idcard");
            r.profileData = h.optString("profile_data");
            r.profileRemark = h.optString("profile_remark");
            r.phone = h.optString("phone");
            // phone is never null here, so hasPhone is true only for a non-empty value.
            r.hasPhone = !r.phone.equals("");
            // Both settings are replaced only when the reply carries them, so a reply without them
            // keeps the previous values.
            if (root.has("userConfig")) LdService.userConfig = UserConfig.parse(root.optJSONObject("userConfig"));
            if (root.has("messages")) LdService.messageList = MessageList.parse(root.optJSONArray("messages"));
        } catch (Exception e) {
            // Any later error resets code to 0, even after code 1 was read, so callers treat the
            // reply as failed.
            r.code = 0;
        }
        return r;
    }
}
