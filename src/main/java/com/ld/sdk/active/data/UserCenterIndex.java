/*
 * Parses the "usercenter-index" JSON object into a UserCenterIndex. The code and info are read
 * first, and only code 1 fills the profile strings and the daily-task, ad and welfare-activity
 * lists. Each of those arrays is read in its own try, so one bad array leaves the others intact.
 * The task-state map and the week-sign list are read for any code. When the server sends "0" for
 * tasks, parseTaskMap returns null, and a map with every daily task at state "0" is built instead.
 * TaskInfo also uses parseTaskMap.
 */
package com.ld.sdk.active.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCenterIndex {
	public int		   code;
	public String	   message;

	public String      gameId;
	public String      uid;
	public String	   hasPhone;
	public String	   ldbit;
	public String      score;
	public String 	   phone;
	public String	   vipLevel;
	public String	   chargeTotalAmount;
	
	public String	   isNickName;
	public String	   nickname;
	public String	   qq;
	
	public Map		   tasks = new HashMap();
	
	/**
	 * Stays null unless "dailyTasklist" is a non-empty array. If an element fails midway, the list
	 * keeps the items added before it.
	 */
	public List		   dailyTasks;
	
	public List		   adInfos;
	
	public List		   welfareActivities;
	
	/**
	 * Starts as an empty list that parse only appends to, so it is not null after parsing even
	 * when "week_sign" is absent.
	 */
	public List		   weekSign = new ArrayList();

	public static UserCenterIndex parse(String respondData)
	{
		UserCenterIndex _result = new UserCenterIndex();
		try
		{
 			JSONObject jsonObj_header = new JSONObject(respondData);
			JSONObject jsonObj = jsonObj_header.getJSONObject("usercenter-index");
			String code = jsonObj.getString("code");
			_result.message = jsonObj.getString("info");
			_result.code = Integer.parseInt(code);
			if (_result.code == 1)
			{
				_result.gameId = jsonObj.optString("gameid");
				_result.uid = jsonObj.optString("uid");
				_result.hasPhone = jsonObj.optString("hasPhone");
				_result.ldbit = jsonObj.optString("ldbit");
				_result.score = jsonObj.optString("score");
				_result.phone = jsonObj.optString("Phone");
				_result.vipLevel = jsonObj.optString("vipLevel");
				_result.chargeTotalAmount = jsonObj.optString("charge_total_amount");
				_result.isNickName = jsonObj.optString("is_nick_name");
				_result.nickname = jsonObj.optString("nickname");
				_result.qq = jsonObj.optString("qq");
				
				JSONArray jsonArr = jsonObj.optJSONArray("dailyTasklist");
				if(jsonArr != null && jsonArr.length() > 0) {
					try {
						_result.dailyTasks = new ArrayList();
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject jObj = jsonArr.getJSONObject(i);
							ActiveTaskItem item = new ActiveTaskItem();
							item.taskId = jObj.optString("taskid");
							item.taskName = jObj.optString("taskname");
							item.taskDesc = jObj.optString("taskdesc");
							item.taskType = jObj.optString("tasktype");
							item.taskLdbit = jObj.optString("taskldbit");
							item.taskScore = jObj.optString("taskscore");

							_result.dailyTasks.add(item);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				jsonArr = jsonObj.optJSONArray("adInfolist");
				if(jsonArr != null && jsonArr.length() > 0) {
					try {
						_result.adInfos = new ArrayList();
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject jObj = jsonArr.getJSONObject(i);
							ActiveAction item = new ActiveAction();
							item.id = jObj.optString("id");
							item.adName = jObj.optString("ad_name");
							item.imageUrl = jObj.optString("ad_img_url");
							item.type = jObj.optString("ad_type");
							item.target = jObj.optString("ad_target");

							_result.adInfos.add(item);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				jsonArr = jsonObj.optJSONArray("welfareActivelist");
				if(jsonArr != null && jsonArr.length() > 0) {
					try {
						_result.welfareActivities = new ArrayList();
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject jObj = jsonArr.getJSONObject(i);
							_result.welfareActivities.add(parseActivity(jObj));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
			
			// optString yields "" for a missing key, and parseTaskMap turns that into an empty map
			// rather than null. The fallback below therefore runs only when the value is exactly
			// "0" and daily tasks were parsed.
			_result.tasks = parseTaskMap(jsonObj.optString("tasks"));
			// No task states given: mark every daily task with state 0
			if(_result.tasks == null && _result.dailyTasks != null) {
				StringBuilder tasks = new StringBuilder();
				for(int i = 0;i < _result.dailyTasks.size();i++) {
					// Joins the ids with commas and no trailing comma. For example, ids 11 and 12
					// give "11_0,12_0", which parses back to {11=0, 12=0}.
					tasks.append(i == _result.dailyTasks.size() - 1 ?
							((ActiveTaskItem)_result.dailyTasks.get(i)).taskId + "_0": 
							((ActiveTaskItem)_result.dailyTasks.get(i)).taskId + "_0,");
				}
				_result.tasks = parseTaskMap(tasks.toString());
			}
			
			try {
				String weekSignStr = jsonObj.optString("week_sign");
				if(weekSignStr != null && !weekSignStr.equals("")) {
					// A value such as "1_0_1" becomes the three entries "1", "0" and "1", in
					// order.
					String[] weekSignTemp = weekSignStr.split("_");
					if(weekSignTemp != null && weekSignTemp.length > 0) {
						for(String s : weekSignTemp)
							_result.weekSign.add(s);
					}
				}
			} catch (Exception e) {
			    e.printStackTrace();
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			_result.message = "服务器数据异常！";
		}
		return _result;
	}	
	
	/**
	 * Copies the welfare-activity fields into a GameAdItem, with the activity status going into
	 * taskType. The item is returned even if a read fails partway.
	 */
	public static GameAdItem parseActivity(JSONObject jObj) {
		GameAdItem item = new GameAdItem();
		try {
			item.activeId = jObj.optString("activeid");
			item.title = jObj.optString("activename");
			item.rewardContent = jObj.optString("activedesc");
			item.taskType = jObj.optString("activestatus");
			item.activeLdbit = jObj.optString("activeldbit");
			item.activeScore = jObj.optString("activescore");
			item.activeType = jObj.optString("activetype");
			item.startTime = jObj.optString("activestarttime");
			item.endTime = jObj.optString("activeendtime");
			item.gameId = jObj.optString("gameid");
			item.gameName = jObj.optString("gamename");
			item.logoUrl = jObj.optString("game_img_url");
			item.packageName = jObj.optString("game_package_name");
			item.downloadUrl = jObj.optString("game_download_url");
			item.introduce = jObj.optString("game_desc");
			item.imageUrl = jObj.optString("game_slt_url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}
	
	// Parses "id_state,id_state,..." into a map; "0" means no entries
	public static Map parseTaskMap(String taskStr) {
		// A null taskStr throws here, before the try. "0" yields null, so callers can tell "no
		// states" apart from an empty map.
		if(taskStr.equals("0"))
			return null;
		
		Map tasks = new HashMap();
		try {
			String[] entries = taskStr.split(",");
			if(entries.length > 0) {
				for(int i = 0;i < entries.length;i++) {
					// Each entry needs a "_": "7_1" maps 7 to 1, and parts after the second are
					// dropped. An entry without "_" throws out of the loop, keeping the earlier
					// entries.
					String[] idAndState = entries[i].split("_");
					tasks.put(idAndState[0], idAndState[1]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tasks;		
	}
	
}
