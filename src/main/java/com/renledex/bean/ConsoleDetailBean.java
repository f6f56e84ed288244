/*
 * Holds one console game's detail record, which parseJson fills from JSON object text. The fields
 * are set only there and read through getters.
 */
package com.renledex.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsoleDetailBean {

	/**
	 * Every field starts as "", so a field stays "" when parsing stops before reaching its key.
	 */
	private String game_id = "";
	private String game_name = "";
	private String game_logo = "";
	private String game_type = "";
	private String game_version = "";
	private String size = "";
	private String time = "";
	private String short_introduce = "";
	private String forum_url = "";

	private String game_album = "";
	private String down_url = "";

	public String getDown_url() {
		return down_url;
	}

	public String getForum_url() {
		return forum_url;
	}

	public String getGame_album() {
		return game_album;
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

	public String getGame_version() {
		return game_version;
	}

	public String getShort_introduce() {
		return short_introduce;
	}

	/**
	 * Reads keys in a fixed order with getString, which throws on the first missing key. The
	 * exception is printed and swallowed, so earlier fields keep their values and later ones stay
	 * "". Example: input holding game_id and game_name but no game_logo sets those two and leaves
	 * the other nine empty. Never returns null.
	 */
	public static ConsoleDetailBean parseJson(String json) {
		ConsoleDetailBean cgl = new ConsoleDetailBean();
		try {
			JSONObject j = new JSONObject(json);

			cgl.game_id = j.getString("game_id");
			cgl.game_name = j.getString("game_name");
			cgl.game_logo = j.getString("game_logo");
			cgl.game_type = j.getString("game_type");
			cgl.game_version = j.getString("game_version");
			cgl.size = j.getString("size");
			cgl.time = j.getString("time");
			cgl.short_introduce = j.getString("short_introduce");
			cgl.forum_url = j.getString("forum_url");
			cgl.game_album = j.getString("game_album");
			cgl.down_url = j.getString("down_url");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cgl;
	}

	public String getSize() {
		return size;
	}

	public String getTime() {
		return time;
	}
}
