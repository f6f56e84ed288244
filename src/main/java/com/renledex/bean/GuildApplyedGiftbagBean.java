/*
 * Turns JSON text into guild entries: parseJson fills one bean from an object's text, and
 * parseJsonToList walks the "result" array of a wrapper object, passing each element's text back
 * through parseJson and storing the wrapper's "count" in a static field. Fields start as empty
 * strings, so getters never return null, even after a failed parse.
 */
package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuildApplyedGiftbagBean {
	private String guild_name = "";
	private String img = "";
	private String level = "";
	private String introduction = "";
	private String member_nums = "";
	private String member_max = "";
	private String fahao_nums = "";
	/**
	 * Static, so one value is shared by every instance and is overwritten by each parseJsonToList
	 * that reaches the "count" key; if parsing fails before that key, the earlier value stays.
	 */
	public static int count;// 参与发号次数
	
	public String getGuild_id() {
		return guild_id;
	}

	private String guild_id = "";

	public String getFahao_nums() {
		return fahao_nums;
	}

	public String getGuild_name() {
		return guild_name;
	}

	public String getImg() {
		return img;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getLevel() {
		return level;
	}

	public String getMember_max() {
		return member_max;
	}

	public String getMember_nums() {
		return member_nums;
	}

	public static GuildApplyedGiftbagBean parseJson(String json) {
		GuildApplyedGiftbagBean bean = new GuildApplyedGiftbagBean();

		// Keys are read in order, and the first one that fails ends the rest, so later fields keep
		// their empty-string defaults while the bean is still returned.
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean.guild_id=jsonObject.getString("guild_id");
			bean.guild_name = jsonObject.getString("guild_name");
			bean.img = jsonObject.getString("img");
			bean.level = jsonObject.getString("level");
			bean.introduction = jsonObject.getString("introduction");
			bean.member_nums = jsonObject.getString("member_nums");
			bean.member_max = jsonObject.getString("member_max");
			bean.fahao_nums = jsonObject.getString("fahao_nums");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}

	public static List<GuildApplyedGiftbagBean> parseJsonToList(String json) {
		List<GuildApplyedGiftbagBean> list = new ArrayList<GuildApplyedGiftbagBean>();
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArray = jsonObj.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				GuildApplyedGiftbagBean bean = parseJson(jsonArray.getString(i));
				list.add(bean);
			}
			count = jsonObj.getInt("count");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
}
