/*
 * A row of the activity list, built from one JSON object of a list reply.
 */
package com.ld.sdk.active.data;

import org.json.JSONObject;

/** A row of the activity list; status 1 underway, 2 ended, 3 not started. */
public class ActivityTask {
    public String id;
    public String title;
    public String rewardContent;
    public String startTime;
    public String endTime;
    public String logoUrl;
    public String status;

    /**
     * Copies the server keys into fields. optString turns a missing key into an empty string, so a
     * row with no "activestatus" gets status "".
     */
    static ActivityTask parse(JSONObject jObj) {
        ActivityTask item = new ActivityTask();
        item.id = jObj.optString("activeid");
        item.title = jObj.optString("activename");
        item.rewardContent = jObj.optString("activedesc");
        item.startTime = jObj.optString("activestarttime");
        item.endTime = jObj.optString("activeendtime");
        item.logoUrl = jObj.optString("game_img_url");
        item.status = jObj.optString("activestatus");
        return item;
    }
}
