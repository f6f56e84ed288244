/*
 * Parses gift codes already applied for: parseJsonToList takes a bare JSON array and passes each
 * element's text to parseJson, which fills one bean.
 */
package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已申请的公会发号实体类
 * 
 */
public class GuildGiftbagApplyedBean {
	private String id = "";
	/**
	 * Filled from the JSON key "card_no", not from a key named after the field.
	 */
	private String CDKey = "";
	/**
	 * Filled from "get_time" and kept as the server's text, with no date parsing.
	 */
	private String time = "";
	private String title = "";
	private String logo = "";

	public String getCDKey() {
		return CDKey;
	}

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public static GuildGiftbagApplyedBean parseJson(String json) {
		GuildGiftbagApplyedBean bean = new GuildGiftbagApplyedBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			bean.id = jsonObject.getString("id");
			bean.title = jsonObject.getString("title");
			bean.logo = jsonObject.getString("logo");
			bean.CDKey = jsonObject.getString("card_no");
			bean.time = jsonObject.getString("get_time");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}

	public static List<GuildGiftbagApplyedBean> parseJsonToList(String json) {
		List<GuildGiftbagApplyedBean> list = new ArrayList<GuildGiftbagApplyedBean>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				// parseJson handles its own errors, so a bad element still adds a bean with empty
				// strings for the keys it could not read.
				GuildGiftbagApplyedBean bean = parseJson(jsonArray.getString(i));
				list.add(bean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
}
