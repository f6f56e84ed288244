package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gift bag of one game that a guild president can apply for.
 */
public class GuildGameGiftbagBean {
	private String id = "";
	private String title = "";
	private String logo = "";
	private int remain;// 剩余数量
	/**
	 * Indexes the adapter's status texts; 1 means the gift bag can be applied for.
	 */
	private int status;

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public int getRemain() {
		return remain;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Never returns null; a missing key leaves that field and every later one at its default.
	 */
	public static GuildGameGiftbagBean parseJson(String json) {
		GuildGameGiftbagBean bean = new GuildGameGiftbagBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean.id = jsonObject.getString("id");
			bean.title = jsonObject.getString("title");
			bean.logo = jsonObject.getString("logo");
			bean.remain = jsonObject.getInt("remain");
			bean.status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Expects a bare JSON array; on error, the beans parsed so far are returned.
	 */
	public static List<GuildGameGiftbagBean> parseJsonToList(String json) {
		List<GuildGameGiftbagBean> list = new ArrayList<GuildGameGiftbagBean>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(parseJson(jsonArray.getString(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
