/*
 * Combines two parts of one JSON object: the "fahao" object goes to
 * GuildGiftbagApplyBean.parseJson and the "guild" object to GuildApplyedGiftbagBean.parseJson,
 * each fetched as text first.
 */
package com.renledex.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会游戏礼包信息实体类
 * 
 */
public class GuildGiftbagInfoBean {
	/**
	 * Both fields start as empty beans and the nested parsers always return a bean, so the getters
	 * never return null.
	 */
	private GuildApplyedGiftbagBean giftbagBean = new GuildApplyedGiftbagBean();
	private GuildGiftbagApplyBean applyBean = new GuildGiftbagApplyBean();

	public GuildGiftbagApplyBean getApplyBean() {
		return applyBean;
	}

	public GuildApplyedGiftbagBean getGiftbagBean() {
		return giftbagBean;
	}

	public static GuildGiftbagInfoBean parseJson(String json) {
		GuildGiftbagInfoBean bean = new GuildGiftbagInfoBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// fahao is read first; if it fails, guild is never read and giftbagBean stays empty.
			bean.applyBean = GuildGiftbagApplyBean.parseJson(jsonObject
					.getString("fahao"));
			bean.giftbagBean = GuildApplyedGiftbagBean.parseJson(jsonObject
					.getString("guild"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}
}
