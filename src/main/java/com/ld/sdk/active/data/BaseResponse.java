/*
 * Parses the list replies through one private routine. The header and list key chosen by the
 * caller decide which item type is built. Only a reply with code 1 and a non-empty list yields
 * items.
 */
package com.ld.sdk.active.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list reply: the activity list (items of ActivityTask) or the details of points, coins or
 * coupons (items of ActivityTaskInfo, total the current amount). items is null for an empty page.
 */
public class BaseResponse {
    public int code;
    public String message = "";
    public String total;
    public List items;

    /**
     * Activity list: "active-list" header, "activelist" array, ActivityTask items.
     */
    public static BaseResponse parse(String respondData) {
        return parse(respondData, "active-list", "activelist");
    }

    /**
     * Details list: "active-details" header, "detaillist" array, ActivityTaskInfo items.
     */
    public static BaseResponse parseDetails(String respondData) {
        return parse(respondData, "active-details", "detaillist");
    }

    private static BaseResponse parse(String respondData, String header, String listKey) {
        BaseResponse result = new BaseResponse();
        try {
            JSONObject jsonObj = new JSONObject(respondData).getJSONObject(header);
            result.message = jsonObj.getString("info");
            result.code = Integer.parseInt(jsonObj.getString("code"));
            // total is "" when the key is absent.
            result.total = jsonObj.optString("total");
            JSONArray jArr = jsonObj.optJSONArray(listKey);
            // A non-1 code or an empty or missing array leaves items null rather than an empty
            // list.
            if (result.code == 1 && jArr != null && jArr.length() > 0) {
                result.items = new ArrayList();
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jObj = jArr.getJSONObject(i);
                    // The list key alone picks the item parser, so only "activelist" yields
                    // ActivityTask.
                    result.items.add(listKey.equals("activelist") ? (Object) ActivityTask.parse(jObj) : ActivityTaskInfo.parse(jObj));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fields parsed before the failure keep their values; only message changes.
            result.message = "服务器数据异常！";
        }
        return result;
    }
}
