/*
 * Parses the "task" object of a reply. info and code are required; the other fields are read with
 * defaults.
 */
package com.ld.sdk.active.data;

import org.json.JSONObject;

/** The "task" reply to claiming an activity task: the reward (points, coins) and the new totals. */
public class TaskCompleteResult {
    public int code;
    public String message = "";
    public String points;
    public String coins;
    public String score;
    public String ldbit;
    public String userId;
    public String userName;

    public static TaskCompleteResult parse(String respondData) {
        TaskCompleteResult result = new TaskCompleteResult();
        try {
            // A missing "task" object throws, leaving code 0 and the error message.
            JSONObject jsonObj = new JSONObject(respondData).getJSONObject("task");
            result.message = jsonObj.getString("info");
            result.code = Integer.parseInt(jsonObj.getString("code"));
            // Rewards default to "0" when absent, while score, ldbit, uid and username default to
            // "".
            result.points = jsonObj.optString("add_score", "0");
            result.coins = jsonObj.optString("add_ldbit", "0");
            result.score = jsonObj.optString("score");
            result.ldbit = jsonObj.optString("ldbit");
            result.userId = jsonObj.optString("uid");
            result.userName = jsonObj.optString("username");
        } catch (Exception e) {
            e.printStackTrace();
            // Fields parsed before the failure keep their values; only message is replaced.
            result.message = "服务器数据异常！";
        }
        return result;
    }
}
