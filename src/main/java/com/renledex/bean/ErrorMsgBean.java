/*
 * Parses errcode, msg and data from JSON text; on bad input the exception is printed and the
 * defaults kept.
 */
package com.renledex.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMsgBean {

	/**
	 * Stays -1 if the text fails to parse or lacks errcode.
	 */
	private int errcode = -1;
	private String msg = "";
	private String data = "";

	public String getData() {
		return data;
	}

	public int getErrcode() {
		return errcode;
	}

	public String getMsg() {
		return msg;
	}

	public static ErrorMsgBean parseJson(String json) {
		ErrorMsgBean bean = new ErrorMsgBean();
		try {
			JSONObject j = new JSONObject(json);

			bean.errcode = j.getInt("errcode");
			bean.msg = j.getString("msg");
			bean.data = j.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

}
