/*
 * Holds a signed-in user's profile: a numeric result code, uid, avatar and background images, bio,
 * name, a friend flag and a message count.
 */
package com.renledex.bean;

/**
 * 登陆用户的 具体数据
 *
 */
public class User {
	private int result;
	private String uid;
	private String avatar;
	private String avatarBg;
	private String bio;
	private String userName;
	/**
	 * isFriend is an int, so a missing value reads as 0.
	 */
	private int isFriend;
	private String leaveMsgCount;
	public String getAvatar() {
		return avatar;
	}
	public String getAvatarBg() {
		return avatarBg;
	}
	public String getBio() {
		return bio;
	}
	public int getIsFriend() {
		return isFriend;
	}
	public String getLeaveMsgCount() {
		return leaveMsgCount;
	}
	public int getResult() {
		return result;
	}
	public String getUid() {
		return uid;
	}
	public String getUserName() {
		return userName;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setAvatarBg(String avatarBg) {
		this.avatarBg = avatarBg;
	}
	public void setBio(String bio) {
		this.bio = bio;
	}
	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
	public void setLeaveMsgCount(String leaveMsgCount) {
		this.leaveMsgCount = leaveMsgCount;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	@Override
	public String toString() {
		// Leaves userName, isFriend and leaveMsgCount out of the printed text.
		return "UserM [result=" + result + ", uid=" + uid + ", avatar="
				+ avatar + ", avatarBg=" + avatarBg + ", bio=" + bio + "]";
	}
	

}
