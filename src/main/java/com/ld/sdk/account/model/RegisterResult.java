/*
 * Parses a "register" reply into a result that is never null. The three-argument form fills a
 * blank username with the phone and replaces the password with the given one.
 */
package com.ld.sdk.account.model;

import org.json.JSONObject;

public class RegisterResult {
    public int code;
    public String message = "网络错误！";
    public String username;
    public String password;
    public String uid;

    public static RegisterResult parse(String response) {
        RegisterResult result = new RegisterResult();
        try {
            JSONObject header = new JSONObject(response).getJSONObject("register");
            result.message = header.optString("info");
            result.code = Integer.parseInt(header.getString("code"));
            result.username = header.optString("username");
            result.password = header.optString("password");
            result.uid = header.optString("uid");
        } catch (Exception e) {
            // Any error sets code 0. message keeps the network-error text only when the failure
            // came before info was read.
            result.code = 0;
        }
        return result;
    }

    public static RegisterResult parse(String response, String phone, String password) {
        RegisterResult result = parse(response);
        // Example: a reply without a username gives "", so the phone number becomes the username.
        if (result.username == null || result.username.equals("")) result.username = phone;
        result.password = password;
        return result;
    }
}
