package com.renledex.bean;

/**
 * One private message in a conversation; uid is its sender.
 */
public class LetterMsg {
	private String id;
	private String uid;
	private String avatar;
	/** HTML text. */
	private String content;
	/** Seconds since the epoch, as a decimal string. */
	private String date;

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
