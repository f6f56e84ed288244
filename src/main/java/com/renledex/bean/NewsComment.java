/*
 * Holds one comment as a mutable record with a getter and setter per field; nothing is parsed or
 * checked here, so every String field is null and status is 0 until set.
 */
package com.renledex.bean;

public class NewsComment {
	private String commentId;
	private String date;
	private String content;
	private String uid;
	private String username;
	private String avatar;
	/**
	 * Held as text, so a count must be converted before arithmetic.
	 */
	private String up;
	/**
	 * bcontent, busername, buid and bavatar parallel content, username, uid and avatar by name;
	 * each is stored and read on its own, with no link enforced between the two sets.
	 */
	private String bcontent;
	private String busername;
	private String buid;
	private int status;
	private String bavatar;

	public String getAvatar() {
		return avatar;
	}

	public String getBavatar() {
		return bavatar;
	}

	public String getBcontent() {
		return bcontent;
	}

	public String getBuid() {
		return buid;
	}

	public String getBusername() {
		return busername;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}

	public String getUp() {
		return up;
	}

	public String getUsername() {
		return username;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBavatar(String bavatar) {
		this.bavatar = bavatar;
	}

	public void setBcontent(String bcontent) {
		this.bcontent = bcontent;
	}

	public void setBuid(String buid) {
		this.buid = buid;
	}

	public void setBusername(String busername) {
		this.busername = busername;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUp(String up) {
		this.up = up;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
