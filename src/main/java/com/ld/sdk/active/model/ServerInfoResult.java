/*
 * Holds the parsed server-list reply: a numeric code, an info text and, when code is 1, a list of
 * AreaInfo built from the JSON array.
 */
package com.ld.sdk.active.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerInfoResult {
    public int code;
    public String info;
    public List serverList;

    /**
     * Reads the get-soouu-server object. For example,
     * {"get-soouu-server":{"code":"1","info":"ok","soouu_server_list":[{"areaId":"3","areaName":"A"}]}}
     * yields code 1 and one AreaInfo with areaId 3. A missing areaId or areaName becomes an empty
     * string through optString.
     */
    public static ServerInfoResult parse(String response) {
        ServerInfoResult serverInfoResult = new ServerInfoResult();
        serverInfoResult.info = "";
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("get-soouu-server");
            String codeStr = jsonObject.getString("code");
            serverInfoResult.info = jsonObject.getString("info");
            serverInfoResult.code = Integer.parseInt(codeStr);
            if (serverInfoResult.code == 1) {
                JSONArray serverList = jsonObject.optJSONArray("soouu_server_list");
                // An absent or empty array leaves serverList null rather than an empty list.
                if (serverList == null || serverList.length() == 0) {
                    return serverInfoResult;
                }
                serverInfoResult.serverList = new ArrayList();
                for (int i = 0; i < serverList.length(); i++) {
                    JSONObject serverJson = serverList.getJSONObject(i);
                    AreaInfo areaInfo = new AreaInfo();
                    areaInfo.areaId = serverJson.optString("areaId");
                    areaInfo.areaName = serverJson.optString("areaName");
                    serverInfoResult.serverList.add(areaInfo);
                }
                return serverInfoResult;
            }
            return serverInfoResult;
        } catch (Exception e) {
            e.printStackTrace();
            serverInfoResult.info = "服务器数据异常！";
            return serverInfoResult;
        }
    }
}
