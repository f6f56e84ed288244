/*
 * Parses gift code batches a guild has applied for: parseJsonToList takes a bare JSON array and
 * runs each element's text through parseJson.
 */
package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发号管理实体类
 * 
 */
public class GuildGiftbagManagementBean {

	private String ft_id = "";
	/**
	 * Counts are kept as the server's text, so callers convert them before comparing or
	 * subtracting, e.g. "100" minus "37".
	 */
	private String total = "";
	private String remain_nums = "";
	private String game_id = "";
	private String apply_time = "";
	private String title = "";
	private String logo = "";

	public String getApply_time() {
		return apply_time;
	}

	public String getFt_id() {
		return ft_id;
	}

	public String getGame_id() {
		return game_id;
	}

	public String getLogo() {
		return logo;
	}

	public String getRemain_nums() {
		return remain_nums;
	}

	public String getTitle() {
		return title;
	}

	public String getTotal() {
		return total;
	}

	public static GuildGiftbagManagementBean parseJson(String json) {
		GuildGiftbagManagementBean bean = new GuildGiftbagManagementBean();
		try {
			// Keys are read in declaration order, and the first one that fails stops parsing, so a
			// missing "apply_time" leaves apply_time, title and logo as empty strings.
			JSONObject jsonObject = new JSONObject(json);
			bean.ft_id = jsonObject.getString("ft_id");
			bean.total = jsonObject.getString("total");
			bean.remain_nums = jsonObject.getString("remain_nums");
			bean.game_id = jsonObject.getString("game_id");
			bean.apply_time = jsonObject.getString("apply_time");
			bean.title = jsonObject.getString("title");
			bean.logo = jsonObject.getString("logo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static List<GuildGiftbagManagementBean> parseJsonToList(String json) {
		List<GuildGiftbagManagementBean> list = new ArrayList<GuildGiftbagManagementBean>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				// A bad element still yields a bean since parseJson catches its own errors; only
				// text that is not a JSON array leaves the list empty.
				GuildGiftbagManagementBean bean = parseJson(jsonArray
						.getString(i));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
}
