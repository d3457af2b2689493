/*
 * Parses the "usercenter-load" JSON object into a UserCenterLoad. Code and info come first. Only
 * code 1 reads the config list into a key-value map, copies selected keys into named string
 * fields, and fills the score-exchange, ldbit, dj and game lists through small per-item parsers.
 * The timestamp, week-sign fields and VIP list are then read for any code. All of this runs inside
 * one try, so a thrown exception stops everything after it and replaces the message with a fixed
 * error text.
 */
package com.ld.sdk.active.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCenterLoad {
	public int code;
	public String message;
	
	//config
	public Map configMap;
	public String urlTwoCode;
	public String urlTwoCodeAlt;
	public String bulletinContent;
	public String bulletinContentIndex;
	public String qbitTitle;
	public String qbitContent;
	public String ldbTitle;
	public String ldbContent;
	public String vipBulletinTitle;
	public String vipBulletinContent;
	public String wzryDqTitle;
	public String wzryDqContent;
	public String activeRoleContent;
	public String vipPnTitle;
	public String vipPnContent;
	public String vipPnUrl;
	
	//exchange list
	public List scoreChangeList;
	public List ldbitList;
	public List djList;
	
	//game list
	public List gameList;
	
	//vip list
	public List vipList;
	
	public long timestamp;
	
	//week sign
	public String weekFlag;
	public String weekSignScore;
	public String weekSignTotalScore;
	
	public static UserCenterLoad parse(String respondData)
	{
		UserCenterLoad _result = new UserCenterLoad();
		_result.message = "";
		try
		{
			JSONObject jsonObj_header = new JSONObject(respondData);
			JSONObject jsonObj = jsonObj_header.getJSONObject("usercenter-load");
			String code = jsonObj.getString("code");
			_result.message = jsonObj.getString("info");
			_result.code = Integer.parseInt(code);
			if (_result.code == 1)
			{
				// getJSONArray throws on a missing key, so an absent config list aborts the rest
				// of parse, including the timestamp and the VIP list.
				JSONArray jsonArr = jsonObj.getJSONArray("configlist");
				_result.configMap = parseConfigMap(jsonArr);
				if(_result.configMap != null && _result.configMap.size() > 0) {
					_result.urlTwoCode = (String)_result.configMap.get("USER_CENTER_URL_TWO_CODE");
					_result.urlTwoCodeAlt = (String)_result.configMap.get("USER_CENTER_URL_TWO_CODE");
					_result.bulletinContent = (String)_result.configMap.get("USER_CENTER_BULLETIN_CONTENT");
					_result.bulletinContentIndex = (String)_result.configMap.get("USER_CENTER_BULLETIN_CONTENT_INDEX");
					_result.qbitTitle = (String)_result.configMap.get("USER_CENTER_QBIT_TITLE");
					_result.qbitContent = (String)_result.configMap.get("USER_CENTER_QBIT_CONTENT");
					_result.ldbTitle = (String)_result.configMap.get("USER_CENTER_LDB_TITLE");
					_result.ldbContent = (String)_result.configMap.get("USER_CENTER_LDB_CONTENT");
					_result.vipBulletinTitle = (String)_result.configMap.get("USER_CENTER_VIP_BULLETIN_TITLE");
					_result.vipBulletinContent = (String)_result.configMap.get("USER_CENTER_VIP_BULLETIN_CONTENT");
					_result.wzryDqTitle = (String)_result.configMap.get("USER_CENTER_WZRY_DQ_TITLE");
					_result.wzryDqContent = (String)_result.configMap.get("USER_CENTER_WZRY_DQ_CONTENT");
					_result.activeRoleContent = (String)_result.configMap.get("USER_CENTER_ACTIVE_ROLE_CONTENT");
					_result.vipPnTitle = (String)_result.configMap.get("USER_CENTER_VIP_PN_TITLE");
					_result.vipPnContent = (String)_result.configMap.get("USER_CENTER_VIP_PN_CONTENT");
					_result.vipPnUrl = (String)_result.configMap.get("USER_CENTER_VIP_PN_URL");
				}

				// Each list helper returns null for a missing or empty array, so in that case
				// these fields are null rather than empty.
				_result.scoreChangeList = parseExchangeList(jsonObj.optJSONArray("scorechangelist"));
				_result.ldbitList = parseCommodityList(jsonObj.optJSONArray("ldbitilist"));
				_result.djList = parseCommodityList(jsonObj.optJSONArray("djlist"));
				_result.gameList = parseGameList(jsonObj.optJSONArray("gamelist"));
			}

			// optString gives "" for a missing timestamp, and Long.valueOf("") throws. That skips
			// the week-sign fields and the VIP list and sets the error message.
			_result.timestamp = Long.valueOf(jsonObj.optString("timestamp"));
			_result.weekFlag = jsonObj.optString("week_flag");
			_result.weekSignScore = jsonObj.optString("week_sign_score");
			_result.weekSignTotalScore = jsonObj.optString("week_sign_total_score");
			_result.vipList = parseVipList(jsonObj);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			_result.message = "服务器数据异常！";
		}
		return _result;
	}
	
	/**
	 * commodity_name becomes displayText and buy_money_amount becomes price. The method returns
	 * null only if building the item throws, and parseCommodityList skips such nulls.
	 */
	private static ExchangeItem parseCommodity(JSONObject jObj) {
		try {
			ExchangeItem item = new ExchangeItem();
			item.id = jObj.optString("id");
			item.displayText = jObj.optString("commodity_name");
			item.amount = jObj.optString("commodity_amount");
			item.consumptionType = jObj.optString("commodity_type");
			item.payType = jObj.optString("buy_money_type");
			item.price = jObj.optString("buy_money_amount");
			item.imageUrl = jObj.optString("commodity_img_url");
			return item;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	private static List parseCommodityList(JSONArray jArr) {
		if(jArr != null && jArr.length() > 0) {
			List list = new ArrayList();
			// Each element has its own try, so a non-object element is skipped and later ones
			// still parse. The returned list may be empty if every element fails.
			for (int i = 0; i < jArr.length(); i++) {
				try {
				    JSONObject jObj = jArr.getJSONObject(i);
				    ExchangeItem item = parseCommodity(jObj);
				    if(item != null)
				    	list.add(item);
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
			return list;
		}
		return null;
	}
	
	/**
	 * Like parseCommodity, but keeps the server's field names on an ExchangeGood. It is called
	 * only from parseExchangeList.
	 */
	private static ExchangeGood parseExchange(JSONObject jObj) {
		try {
			ExchangeGood item = new ExchangeGood();
			item.id = jObj.optString("id");
			item.commodityName = jObj.optString("commodity_name");
			item.commodityAmount = jObj.optString("commodity_amount");
			item.commodityType = jObj.optString("commodity_type");
			item.buyMoneyType = jObj.optString("buy_money_type");
			item.buyMoneyAmount = jObj.optString("buy_money_amount");
			item.buyMoneyAmount = jObj.optString("buy_money_amount");
			item.commodityImgUrl = jObj.optString("commodity_img_url");
			return item;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Same loop as parseCommodityList: null for a missing or empty array, and failed elements are
	 * skipped.
	 */
	private static List parseExchangeList(JSONArray jArr) {
		if(jArr != null && jArr.length() > 0) {
			List list = new ArrayList();
			for (int i = 0; i < jArr.length(); i++) {
				try {
					JSONObject jObj = jArr.getJSONObject(i);
					ExchangeGood item = parseExchange(jObj);
					if(item != null)
						list.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		}
		return null;
	}	
	
	/**
	 * Same loop shape, producing DailyDownloadTask items from parseGame.
	 */
	private static List parseGameList(JSONArray jArr) {
		if(jArr != null && jArr.length() > 0) {
			List list = new ArrayList();
			for (int i = 0; i < jArr.length(); i++) {
				try {
				    JSONObject jObj = jArr.getJSONObject(i);
				    DailyDownloadTask item = parseGame(jObj);
				    if(item != null)
				    	list.add(item);
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
			return list;
		}
		return null;
	}

	// Builds the VIP list in reverse order of the server array
	private static List parseVipList(JSONObject jsonData) {


		try {
			List vips = new ArrayList();
			// getJSONArray throws on a missing "viplist". An element lacking any of the five keys
			// also throws through getString. Both cases are caught below, so the whole list comes
			// back null rather than partial.
			JSONArray jArr = jsonData.getJSONArray("viplist");
			// Walking from the last index down reverses the order, so server order [A, B, C]
			// becomes [C, B, A].
			for (int i = jArr.length() - 1; i >= 0; i--) {
				JSONObject jObj_ = jArr.getJSONObject(i);
				VipLevel vip = new VipLevel();
				vip.id = jObj_.getString("id");
				vip.vipLevel = jObj_.getString("vip_level");
				vip.vipMinCharge = jObj_.getString("vip_min_charge");
				vip.vipDesc = jObj_.getString("vip_desc");
				vip.vipRebate = jObj_.getString("vip_rebate");
				vips.add(vip);
			}
			return vips;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Returns null only if building the item throws, and parseGameList drops such nulls.
	 */
	private static DailyDownloadTask parseGame(JSONObject jObj) {
		try {
			DailyDownloadTask item = new DailyDownloadTask();
			item.gameId = jObj.optString("gameid");
			item.gameName = jObj.optString("gamename");
			item.gamePackageName = jObj.optString("game_package_name");
			item.gameDownloadUrl = jObj.optString("game_download_url");
			item.gameSltUrl = jObj.optString("game_slt_url");
			return item;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Later entries with the same config_key overwrite earlier ones. An entry without config_value
	 * throws from getString and is skipped, while a missing config_key stores its value under "".
	 */
	private static Map parseConfigMap(JSONArray jArr) {
		if(jArr != null && jArr.length() > 0) {
			Map map = new HashMap();
			for (int i = 0; i < jArr.length(); i++) {
				try {
					JSONObject jObj = jArr.getJSONObject(i);
					map.put(jObj.optString("config_key"), jObj.getString("config_value"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return map;
		}
		return null;
	}	
		
}
