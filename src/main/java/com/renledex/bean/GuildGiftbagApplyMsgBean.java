/*
 * Reads the single "card_no" key from a JSON object; when the text does not parse or the key
 * fails, card_no stays an empty string and the bean is still returned.
 */
package com.renledex.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会发号申请成功实体类
 * 
 */
public class GuildGiftbagApplyMsgBean {
	private String card_no = "";

	public String getCard_no() {
		return card_no;
	}

	public static GuildGiftbagApplyMsgBean parseJson(String json) {
		GuildGiftbagApplyMsgBean bean = new GuildGiftbagApplyMsgBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean.card_no = jsonObject.getString("card_no");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

}
