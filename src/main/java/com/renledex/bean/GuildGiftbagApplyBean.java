/*
 * Parses the apply state of one batch of guild gift codes from a JSON object, copying its scalar
 * keys first and then the "apply_limit" array into applyLimit.
 */
package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会发号申请状态实体类
 * 
 */
public class GuildGiftbagApplyBean {
	private String id = "";
	private String title = "";
	private String logo = "";
	private String hot = "";
	private String cost_activity = "";
	private String description = "";
	private int remain;
	/**
	 * Starts as an empty list and is only appended to, so it stays empty when parsing stops before
	 * the array is reached.
	 */
	private List<String> applyLimit = new ArrayList<String>();
	/**
	 * 礼包种子码的状态 0失效；1未开始;2已开始；3申请中
	 */
	private int status;
	private String end_time = "";

	public List<String> getApplyLimit() {
		return applyLimit;
	}

	public String getCost_activity() {
		return cost_activity;
	}

	public String getDescription() {
		return description;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getHot() {
		return hot;
	}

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

	public static GuildGiftbagApplyBean parseJson(String json) {
		GuildGiftbagApplyBean bean = new GuildGiftbagApplyBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean.id = jsonObject.getString("id");
			bean.title = jsonObject.getString("title");
			bean.logo = jsonObject.getString("logo");
			bean.hot = jsonObject.getString("hot");
			bean.cost_activity = jsonObject.getString("cost_activity");
			bean.description = jsonObject.getString("description");
			bean.remain = jsonObject.getInt("remain");
			// If an earlier key fails, status keeps its int default of 0, the first state in the
			// field's documented list.
			bean.status = jsonObject.getInt("status");
			bean.end_time = jsonObject.getString("end_time");

			// Read last, after every scalar key; elements are stored in array order, so ["a","b"]
			// gives two entries.
			JSONArray jsonArray = jsonObject.getJSONArray("apply_limit");
			for (int i = 0; i < jsonArray.length(); i++) {
				bean.applyLimit.add(jsonArray.getString(i));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
