/*
 * Parses guild game gift entries: parseJsonToList turns a bare JSON array into beans by passing
 * each element's text to parseJson.
 */
package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会游戏礼包实体类
 * 
 */
public class GuildGiftbagBean {
	private String id = "";
	private String title = "";
	private String logo = "";
	/**
	 * Filled from the JSON key "remain" rather than a key named progress.
	 */
	private int progress;// 领取进度
	/**
	 * Filled from the JSON key "guild_nums".
	 */
	private int num;// 领取人数
	/**
	 * 1未开始 2已开始
	 */
	private int status = 1;// 活动状态

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public int getNum() {
		return num;
	}

	public int getProgress() {
		return progress;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public static GuildGiftbagBean parseJson(String json) {
		GuildGiftbagBean bean = new GuildGiftbagBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean.id = jsonObject.getString("id");
			bean.title = jsonObject.getString("title");
			bean.logo = jsonObject.getString("logo");
			// A failure on this key leaves num and status at their defaults, 0 and 1, while id,
			// title and logo keep what was already read.
			bean.progress= jsonObject.getInt("remain");
			bean.num = jsonObject.getInt("guild_nums");
			bean.status = jsonObject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}

	public static List<GuildGiftbagBean> parseJsonToList(String json) {
		List<GuildGiftbagBean> list = new ArrayList<GuildGiftbagBean>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				GuildGiftbagBean bean = parseJson(jsonArray.getString(i));
				list.add(bean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
}
