/*
 * Holds an account reply and the account's fields. parse reads only the code, info, registered,
 * captcha and phone fields of the "account" object and keeps the whole reply in loginData. It
 * leaves the other fields at their defaults for the login flow to fill.
 */
package com.ld.sdk.account.model;

import android.content.Context;

import org.json.JSONObject;

public class AccountInfo {
    public int status;
    public String message;
    public String username;
    public String password;
    public String uid;
    public String token;
    public String sessionId;
    public String phoneNumber;
    public String maskedPhone;
    public String idCard;
    public int promptType;
    public String promptValue;
    public boolean flag;
    public String profileData;
    public String profileRemark;
    public int loginType;
    /** False when the server wants the phone verified on this device first. */
    public boolean registered;
    public String captchaUrl;
    /** The reply as received, completed by AccountLoginHelper.login. */
    public String loginData;

    public static AccountInfo parse(String response) {
        try {
            JSONObject h = new JSONObject(response).getJSONObject("account");
            AccountInfo info = new AccountInfo();
            info.loginData = response;
            info.message = h.optString("info");
            // A non-numeric code throws NumberFormatException, which the catch turns into a null
            // result.
            info.status = Integer.parseInt(h.getString("code"));
            // A missing key counts as 1. Example: {"code":"1"} gives registered true, and only an
            // explicit other value such as 0 gives false.
            info.registered = h.optInt("registered", 1) == 1;
            // optString yields "" for a missing captcha, which BaseStackPage.showPage treats as no
            // captcha.
            info.captchaUrl = h.optString("captcha");
            info.phoneNumber = h.optString("phone");
            info.maskedPhone = h.optString("masked_phone");
            return info;
        } catch (Exception e) {
            // Callers such as StartGameCallback must handle null.
            return null;
        }
    }

    /** A new account of that name; the login fills it in. */
    public static AccountInfo load(Context context, String username) {
        AccountInfo info = new AccountInfo();
        info.username = username;
        return info;
    }
}
