/*
 * Parses console-game list entries from JSON. parseJsonToList walks an array and hands each
 * element's text to parseJson, which fills one bean.
 */
package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsoleGameListBean {

	private String game_id = "";
	private String game_name = "";
	private String game_logo = "";
	private String size = "";
	private String down_times = "";
	private String down_url = "";
	private String game_type = "";

	/**
	 * Both flags start false and stay false when parsing fails before reaching them.
	 */
	private boolean is_fahao = false;
	private boolean iscrack;

	/**
	 * Stops at the first missing or wrongly typed key, prints the JSONException and returns the
	 * partly filled bean, never null. getBoolean fails on values it cannot read as a boolean.
	 */
	public static ConsoleGameListBean parseJson(String json) {
		ConsoleGameListBean cgl = new ConsoleGameListBean();
		try {
			JSONObject j = new JSONObject(json);

			cgl.game_id = j.getString("game_id");
			cgl.game_name = j.getString("game_name");
			cgl.game_logo = j.getString("game_logo");
			cgl.size = j.getString("size");
			cgl.down_times = j.getString("down_times");
			cgl.down_url = j.getString("down_url");
			cgl.game_type = j.getString("game_type");
			cgl.is_fahao = j.getBoolean("is_fahao");
			cgl.iscrack = j.getBoolean("iscrack");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cgl;
	}

	/**
	 * Text that is not an array gives an empty list, and a failure partway keeps the elements
	 * added so far. Each element is fetched as a string and parsed again, so an element that fails
	 * still adds a bean holding defaults.
	 */
	public static List<ConsoleGameListBean> parseJsonToList(String json) {
		List<ConsoleGameListBean> list = new ArrayList<ConsoleGameListBean>();
		try {
			JSONArray ja = new JSONArray(json);
			for (int i = 0; i < ja.length(); i++) {
				ConsoleGameListBean cgl = parseJson(ja.getString(i));
				list.add(cgl);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getDown_times() {
		return down_times;
	}

	public String getDown_url() {
		return down_url;
	}

	public String getGame_id() {
		return game_id;
	}

	public String getGame_logo() {
		return game_logo;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getGame_type() {
		return game_type;
	}

	public String getSize() {
		return size;
	}

	public boolean isCrack() {
		return iscrack;
	}

	public boolean isFahao() {
		return is_fahao;
	}

}
