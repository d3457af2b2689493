package com.ld.sdk.active.data;

import org.json.JSONObject;

/** A task of an activity (state 1 is claimed), or a row of the points and coins details. */
public class ActivityTaskInfo {
    public String id;
    public String description;
    public String integralReward;
    public String coinReward;
    public String state;
    public String time;

    static ActivityTaskInfo parse(JSONObject jObj) {
        ActivityTaskInfo item = new ActivityTaskInfo();
        item.id = jObj.optString("taskid");
        item.description = jObj.optString("taskdesc");
        item.integralReward = jObj.optString("taskscore", "0");
        item.coinReward = jObj.optString("taskldbit", "0");
        item.state = jObj.optString("state", "0");
        item.time = jObj.optString("time");
        return item;
    }
}
