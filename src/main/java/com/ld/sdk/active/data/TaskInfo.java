/*
 * Turns a JSON response whose "task" object holds a result code and info message into a TaskInfo.
 * Only when the code is 1 does it also read the balances, the task-state map (through
 * UserCenterIndex.parseTaskMap) and the first "couponlist" entry into the static coupon. Any parse
 * failure is caught and swaps the message for a fixed error text, and fields already set stay in
 * place.
 */
package com.ld.sdk.active.data;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ld.sdk.account.entity.coupon.CouponInfo;

public class TaskInfo {
	public int code;
	public String message;
	public String score;
	public String ldbit;
	public String addScore;
	public String addLdbit;
	/**
	 * Static, so every TaskInfo shares one coupon, and a response without a coupon list leaves the
	 * previous coupon in place.
	 */
	public static CouponInfo coupon;//优惠券
	/**
	 * Can become null, because parseTaskMap returns null when the server sends "0" for tasks.
	 */
	public Map tasks = new HashMap();
	
	public static TaskInfo parse(String respondData)
	{
		TaskInfo _result = new TaskInfo();
		_result.message = "";
		try
		{
			JSONObject jsonObj_header = new JSONObject(respondData);
			JSONObject jsonObj = jsonObj_header.getJSONObject("task");
			String code = jsonObj.getString("code");
			_result.message = jsonObj.getString("info");
			_result.code = Integer.parseInt(code);
			if (_result.code == 1)
			{
				_result.score = jsonObj.optString("score");
				_result.ldbit = jsonObj.optString("ldbit");
				_result.addScore = jsonObj.optString("add_score");
				_result.addLdbit = jsonObj.optString("add_ldbit");
				_result.tasks = UserCenterIndex.parseTaskMap(jsonObj.optString("tasks"));
				
				JSONArray jsonArray = jsonObj.optJSONArray("couponlist");
				if(jsonArray!=null && jsonArray.length() > 0){
					coupon = new CouponInfo();
					JSONObject couponObj = jsonArray.getJSONObject(0);
					// A non-numeric coupon_type throws into the outer catch after code is already
					// 1, so callers can see code 1 together with the error message.
					coupon.type = Integer.parseInt(couponObj.getString("coupon_type"));
					if (coupon.type == 1) {
						// Discount coupon: rate scaled by 10 for display
						double discount = Double.valueOf(couponObj.optString("coupon_right")) * 10.0;
						coupon.right =  String.format("%.1f", discount);
						coupon.rightFirst = null;
					} else {
						// For other types, "100,10" splits into rightFirst "100" and right "10".
						// Any count other than two leaves both unset.
						String[] coupons = couponObj.optString("coupon_right").split(",");
						if (coupons!=null && coupons.length == 2){
							coupon.rightFirst = coupons[0];
							coupon.right = coupons[1];
						}
					}
					
					coupon.desc = couponObj.optString("coupon_desc");
					coupon.id = couponObj.optString("coupon_id");
					coupon.isExpired = couponObj.optInt("is_expired")==1;
					coupon.isDate = couponObj.optInt("is_date")==1;
					coupon.minDate = couponObj.optString("min_date");
				}
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			_result.message = "服务器数据异常！";
		}
		return _result;
	}		
}
