/*
 * Turns JSON text into hot game beans for the head of the guild gift bag list; parseJsonToList
 * passes each array element's text to parseJson, which fills one bean.
 */
package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A hot game shown at the head of the guild gift bag list; id is the game's id.
 */
public class GuildGiftbagHotGameBean {
	private String id = "";
	private String title = "";
	private String img = "";

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Never returns null. A missing key throws at its getString, leaving that field and every
	 * later one (in the order id, title, img) at "".
	 */
	public static GuildGiftbagHotGameBean parseJson(String json) {
		GuildGiftbagHotGameBean bean = new GuildGiftbagHotGameBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean.id = jsonObject.getString("id");
			bean.title = jsonObject.getString("title");
			bean.img = jsonObject.getString("img");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Input that is not a JSON array yields an empty list; an error at one element stops the loop
	 * and returns the beans parsed so far.
	 */
	public static List<GuildGiftbagHotGameBean> parseJsonToList(String json) {
		List<GuildGiftbagHotGameBean> list = new ArrayList<GuildGiftbagHotGameBean>();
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
