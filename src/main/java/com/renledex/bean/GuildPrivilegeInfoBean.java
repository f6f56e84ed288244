/*
 * Parses a guild's privilege info, where each int key has its own try block with a fallback, while
 * the string keys share the outer one.
 */
package com.renledex.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会特权信息实体类
 * 
 */
public class GuildPrivilegeInfoBean {
	private String guild_name = "";
	private String img = "";
	private int activity;
	private int level;
	private String create_time = "";
	/**
	 * 当前等级的最小活跃值
	 */
	private int min_activity;
	/**
	 * 当前等级的最大活跃值
	 */
	private int max_activity;

	public int getActivity() {
		return activity;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getGuild_name() {
		return guild_name;
	}

	public String getImg() {
		return img;
	}

	public int getLevel() {
		return level;
	}

	public int getMax_activity() {
		return max_activity;
	}

	public int getMin_activity() {
		return min_activity;
	}

	public static GuildPrivilegeInfoBean parseJson(String json) {
		GuildPrivilegeInfoBean bean = new GuildPrivilegeInfoBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			bean.guild_name = jsonObject.getString("guild_name");
			bean.img = jsonObject.getString("img");
			try {
				bean.activity = jsonObject.getInt("activity");
			} catch (Exception e) {
				bean.activity = 0;
			}

			try {
				bean.level = jsonObject.getInt("level");
			} catch (Exception e) {
				// Falls back to 1, not 0; but if guild_name or img fail first, parsing ends before
				// this point and level keeps its int default of 0.
				bean.level = 1;
			}

			// A failure here skips the min and max reads, which then keep 0, the same value their
			// fallbacks use.
			bean.create_time = jsonObject.getString("create_time");

			try {
				bean.min_activity = jsonObject.getInt("min_activity");
			} catch (Exception e) {
				bean.min_activity = 0;
			}

			try {
				bean.max_activity = jsonObject.getInt("max_activity");
			} catch (Exception e) {
				bean.max_activity = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}
}
