/*
 * Reads the integer "status" value of a JSON string into a bean whose only field is that status.
 */
package com.renledex.bean;

import org.json.JSONObject;

public class AddFrientBean {
	private int status;

	/**
	 * 解析返回的status字段，解析失败时status保持为0
	 * @param json
	 * @return
	 */
	public static AddFrientBean parseJson(String json){
		AddFrientBean bean = new AddFrientBean();
		JSONObject jsonobj = null;
		try {
			// Every Exception is caught, so malformed text or a missing key still returns the new
			// bean instead of throwing.
			jsonobj = new JSONObject(json);
			bean.status  = jsonobj.getInt("status");
		} catch (Exception e) {
		}
		return bean;
	}

	public int getStatus() {
		return status;
	}

}
