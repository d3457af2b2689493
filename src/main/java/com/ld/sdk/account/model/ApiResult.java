/*
 * Reads the code and info of the named object in a JSON reply. It returns null when the JSON, that
 * object, or a numeric code is missing.
 */
package com.ld.sdk.account.model;

import org.json.JSONObject;

public class ApiResult {
    public int code;
    public String message;

    public static ApiResult parse(String response, String name) {
        try {
            JSONObject header = new JSONObject(response).getJSONObject(name);
            ApiResult result = new ApiResult();
            result.message = header.optString("info");
            result.code = Integer.parseInt(header.getString("code"));
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
