package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gift bag that the user's guild offers its members.
 */
public class UsrGuildGiftbagBean {
	private String id = "";
	private String title = "";
	private String logo = "";
	private int remain;// 剩余数量

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public int getRemain() {
		return remain;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Never returns null; a missing key leaves that field and every later one at its default.
	 */
	public static UsrGuildGiftbagBean parseJson(String json) {
		UsrGuildGiftbagBean bean = new UsrGuildGiftbagBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean.id = jsonObject.getString("id");
			bean.title = jsonObject.getString("title");
			bean.logo = jsonObject.getString("logo");
			bean.remain = jsonObject.getInt("remain");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Expects a bare JSON array; on error, the beans parsed so far are returned.
	 */
	public static List<UsrGuildGiftbagBean> parseJsonToList(String json) {
		List<UsrGuildGiftbagBean> list = new ArrayList<UsrGuildGiftbagBean>();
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
