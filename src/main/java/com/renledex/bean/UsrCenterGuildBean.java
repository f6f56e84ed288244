/*
 * Builds guild summaries from JSON text with org.json: parseJson reads eight string fields from
 * one object, and parseJsonToList applies it to each element of an array. Every field starts as an
 * empty string, and parse errors are printed instead of thrown, so callers always get an object or
 * a list back, possibly only partly filled.
 */
package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsrCenterGuildBean {

	private String guild_id =""; //	协会id
	private String guild_name =""; //	协会名称
	private String img =""; //	协会图标
	private String level =""; //	协会等级
	private String introduction =""; //	协会简介
	private String member_nums =""; //	当前成员数量
	private String member_max =""; //	最大成员数量
	private String fahao_nums =""; //	发号数量

	public static UsrCenterGuildBean parseJson(String json) {
		UsrCenterGuildBean usrCenterGuildBean = new UsrCenterGuildBean();
		try {
			// Keys are read in order and getString throws on the first missing one, so fields
			// before it keep their parsed values and the rest stay empty; invalid JSON leaves all
			// eight empty.
			JSONObject jsonObject = new JSONObject(json);
			usrCenterGuildBean.guild_id = jsonObject.getString("guild_id");
			usrCenterGuildBean.guild_name = jsonObject.getString("guild_name");
			usrCenterGuildBean.img = jsonObject.getString("img");
			usrCenterGuildBean.level = jsonObject.getString("level");
			usrCenterGuildBean.introduction = jsonObject
					.getString("introduction");
			usrCenterGuildBean.member_nums = jsonObject
					.getString("member_nums");
			usrCenterGuildBean.member_max = jsonObject.getString("member_max");
			usrCenterGuildBean.fahao_nums = jsonObject.getString("fahao_nums");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return usrCenterGuildBean;
	}
	
	public static List<UsrCenterGuildBean> parseJsonToList(String json) {
		List<UsrCenterGuildBean> usrCenterGuildBeans = new ArrayList<UsrCenterGuildBean>();
		try {
			JSONArray jsonArray = new JSONArray(json);
            for(int i=0; i < jsonArray.length(); i++)
            {
            	// getString turns each array element back into JSON text, which parseJson then
            	// parses again; an exception from getString ends the loop and returns the beans
            	// added so far.
            	UsrCenterGuildBean usrCenterGuildBean = parseJson(jsonArray.getString(i));
            	usrCenterGuildBeans.add(usrCenterGuildBean);
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return usrCenterGuildBeans;
	}

	
	public String getGuild_id() {
		return guild_id;
	}

	public String getGuild_name() {
		return guild_name;
	}

	public String getImg() {
		return img;
	}

	public String getLevel() {
		return level;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getMember_nums() {
		return member_nums;
	}

	public String getMember_max() {
		return member_max;
	}

	public String getFahao_nums() {
		return fahao_nums;
	}

	
}
