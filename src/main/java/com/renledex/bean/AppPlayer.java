/*
 * Holds one player's uid, name, avatar, district and play count as text. The fields are
 * package-private, so classes in com.renledex.bean can set them without the setters, and playCount
 * must be parsed before any arithmetic.
 */
package com.renledex.bean;

public class AppPlayer {
	String uid;
	String username;
	String avatar;
	String district;
	String playCount;

	public String getAvatar() {
		return avatar;
	}

	public String getDistrict() {
		return district;
	}

	public String getPlayCount() {
		return playCount;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
