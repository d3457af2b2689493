/*
 * Parses a reply whose top-level object is named by the caller. It reads a code and an info
 * message, and for code 1 also an activity with its task list.
 */
package com.ld.sdk.active.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A reply under the given header: code and info, plus an activity and its tasks when sent. */
public class ApiResult {
    public int code;
    public String message = "";
    public GameAdItem data;
    public List taskList;

    /**
     * Never throws; a reply that is malformed or missing info or code still returns an ApiResult.
     */
    public static ApiResult parse(String respondData, String header) {
        ApiResult result = new ApiResult();
        try {
            JSONObject jsonObj = new JSONObject(respondData).getJSONObject(header);
            result.message = jsonObj.getString("info");
            // code arrives as a string; "1" becomes 1, and non-numeric text throws into the catch.
            result.code = Integer.parseInt(jsonObj.getString("code"));
            JSONObject active = jsonObj.optJSONObject("activeinfo");
            // Unless code is 1 and activeinfo is present, data and taskList stay null.
            if (result.code == 1 && active != null) {
                result.data = UserCenterIndex.parseActivity(active);
                result.data.appSize = active.optString("app_size");
                result.taskList = new ArrayList();
                JSONArray tasks = jsonObj.optJSONArray("tasklist");
                // A missing tasklist leaves an empty, non-null list.
                for (int i = 0; tasks != null && i < tasks.length(); i++) {
                    result.taskList.add(ActivityTaskInfo.parse(tasks.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only message is overwritten; any code already parsed keeps its value.
            result.message = "服务器数据异常！";
        }
        return result;
    }
}
