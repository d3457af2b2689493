/*
 * Copies the code and message of the "entergame" object through ApiResult, and is null whenever
 * that parse is null.
 */
package com.ld.sdk.account.model;

public class EnterGameResult {
    public int code;
    public String message;

    public static EnterGameResult parse(String response) {
        ApiResult r = ApiResult.parse(response, "entergame");
        if (r == null) return null;
        EnterGameResult result = new EnterGameResult();
        result.code = r.code;
        result.message = r.message;
        return result;
    }
}
