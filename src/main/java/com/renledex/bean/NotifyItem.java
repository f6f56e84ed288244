package com.renledex.bean;

/**
 * One notification: a friend request ("friend"), a message on the user's wall ("wall"), or a
 * reply to the user's comment on a game ("gameComment") or a news article ("newsComment").
 */
public class NotifyItem {
	private String id;
	private String type;
	/** The text shown for the notification. */
	private String note;
	private String author;
	private String authorid;
	/** Seconds since the epoch, as a decimal string. */
	private String date;
	/** "1" while unread, "0" once read. */
	private String isNew;
	/** Set on game comment notifications. */
	private String appId;
	private String appName;
	/** Set on news comment notifications. */
	private String newsId;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public String getDate() {
		return date;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getNewsId() {
		return newsId;
	}
}
