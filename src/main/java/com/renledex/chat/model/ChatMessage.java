/*
 * Holds one chat message, built either by the constructor from stored values or by fromJson from a
 * received JSON string. Fields are read through getters; only content and unread can be changed
 * afterwards.
 */
package com.renledex.chat.model;

import android.util.Log;

import org.json.JSONObject;

public class ChatMessage {
	private String id;
	private String messageId;
	private String uid;
	private String username;
	private String headImg;
	private String roomId;
	private String content;
	private int contentType;
	private long sendTime;
	private String status;
	private String duration;
	/**
	 * Written to is_unread; MessageDao.hasUnread treats 1 as unread.
	 */
	private int unread;
	
	public ChatMessage() {
	}
	
	public ChatMessage(String id, String messageId, String uid, String username, String headImg,
			String roomId, String content, int contentType, long sendTime, String status, int unread) {
		this.id = id;
		this.messageId = messageId;
		this.uid = uid;
		this.username = username;
		this.headImg = headImg;
		this.roomId = roomId;
		this.content = content;
		this.contentType = contentType;
		this.sendTime = sendTime;
		this.unread = unread;
	}

	public String getContent() {
		return content;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public int getContentType() {
		return this.contentType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getRoomId() {
		return roomId;
	}

	public long getSendTime() {
		return sendTime;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getId() {
		return id;
	}

	public String getDuration() {
		return duration;
	}

	public int getUnread() {
		return unread;
	}

	/**
	 * Fields are filled in order, and getString or getInt throws on a missing or unconvertible
	 * key. The catch then keeps whatever was set before the failure: a message lacking "status"
	 * still has its content and ids, but no duration. Bad JSON leaves every field at its default.
	 * The id and unread fields are never set here.
	 */
	public static ChatMessage fromJson(String jsonStr) {
		ChatMessage message = new ChatMessage();
		try {
			JSONObject json = new JSONObject(jsonStr);
			message.uid = json.getString("uid");
			message.username = json.getString("username");
			message.headImg = json.getString("head_img");
			message.roomId = json.getString("room_id");
			message.content = json.getString("content");
			message.contentType = json.getInt("content_type");
			message.sendTime = json.getLong("send_time");
			message.messageId = json.getString("keyNo");
			message.status = json.getString("status");
			message.duration = json.getString("duration");
		} catch (Exception e) {
			Log.i("TAG", e.getMessage());
		}

		return message;
	}
}
