/*
 * Parses a JSON object with keyNo, time and msgId. A failure is swallowed, leaving the fields set
 * before it and defaults for the rest.
 */
package com.renledex.chat.model;

import org.json.JSONObject;

public class MessageKey {
	private String keyNo;
	private long time;
	private String msgId;

	public static MessageKey fromJson(String jsonStr) {
		MessageKey key = new MessageKey();
		try {
			JSONObject json = new JSONObject(jsonStr);
			key.keyNo = json.getString("keyNo");
			key.time = json.getLong("time");
			key.msgId = json.getString("msgId");
		} catch (Exception e) {
		}
		return key;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getKeyNo() {
		return keyNo;
	}

	public long getTime() {
		return time;
	}

}
