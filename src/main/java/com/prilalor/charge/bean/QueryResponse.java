/*
 * Reads an order-state reply for the poll.
 */
package com.prilalor.charge.bean;

import org.json.JSONObject;

/** The charge service's order state: {"query":{"code","info","status"}}; status 0 unpaid, 1 paid, 2 delivered. */
public class QueryResponse {
    public int code;
    public String message;
    public int status;

    public static QueryResponse parse(String respondData) {
        try {
            JSONObject json = new JSONObject(respondData).getJSONObject("query");
            QueryResponse result = new QueryResponse();
            result.code = Integer.parseInt(json.getString("code"));
            result.message = json.getString("info");
            // status is -1 whenever code is not 1, so it names a state only on success.
            result.status = result.code == 1 ? json.optInt("status") : -1;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
