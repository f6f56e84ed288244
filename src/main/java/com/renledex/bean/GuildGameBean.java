/*
 * Parses game entries: parseJsonToList expects a bare top-level JSON array and hands each
 * element's text to parseJson, which fills game_id, game_name and logo.
 */
package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会专属游戏实体类
 * 
 */
public class GuildGameBean {
	private String game_id = "";
	private String game_name = "";
	private String logo = "";

	public String getGame_id() {
		return game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getLogo() {
		return logo;
	}

	public static GuildGameBean parseJson(String json) {
		GuildGameBean bean = new GuildGameBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean.game_id = jsonObject.getString("game_id");
			bean.game_name = jsonObject.getString("game_name");
			bean.logo = jsonObject.getString("logo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returned even when parsing failed, so a caller gets a bean whose unread fields are empty
		// strings rather than null.
		return bean;
	}

	public static List<GuildGameBean> parseJsonToList(String json) {
		List<GuildGameBean> list = new ArrayList<GuildGameBean>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				GuildGameBean bean = parseJson(jsonArray.getString(i));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A bad element is still added as a partly empty bean because parseJson catches its own
		// errors; text that is not an array yields an empty list.
		return list;
	}
}
