/*
 * Holds one message as strings, with a plain getter and setter per field and no parsing or checks
 * of its own.
 */
package com.renledex.bean;

/**
 * Plain holder with package-private fields, so other classes in com.renledex.bean can set them
 * directly; every field is null until set.
 */
public class Letter {
	String content;
	String date;
	/**
	 * Kept as text rather than a boolean, so callers compare it with the string the source sends.
	 */
	String isNew;
	String type;
	String title;
	/**
	 * Ids are Strings, so they are compared with equals, not ==.
	 */
	String messageId;
	String msgtoid;
	String tousername;
	
	String avatar;

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getIsNew() {
		return isNew;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMsgtoid() {
		return msgtoid;
	}

	public String getTitle() {
		return title;
	}

	public String getTousername() {
		return tousername;
	}

	public String getType() {
		return type;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMsgtoid(String msgtoid) {
		this.msgtoid = msgtoid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public void setType(String type) {
		this.type = type;
	}

}
