package com.renledex.bean;

/**
 * One entry of the friends' activity feed. type picks the row layout: 1 played a game, 2 and 5
 * added a friend, 3 commented on a game, 4 signed in (bio holds the text shown). uid, username
 * and avatar are the acting user; fuid, fusername and friendAvatar the friend; the game fields
 * are set for types 1 and 3.
 */
public class Trends {
	private String type;
	private String uid;
	private String username;
	private String avatar;
	private String bio;
	private String fuid;
	private String fusername;
	private String friendAvatar;
	private String appId;
	private String gameName;
	private String gameIcon;
	private String gameDetail;
	private String downloadUrl;
	/** The game's package name. */
	private String packages;
	private String comment;
	/** Seconds since the epoch, as a decimal string. */
	private String date;

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBio() {
		return bio;
	}

	public String getFuid() {
		return fuid;
	}

	public String getFusername() {
		return fusername;
	}

	public String getFriendAvatar() {
		return friendAvatar;
	}

	public String getAppId() {
		return appId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	public String getGameDetail() {
		return gameDetail;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getPackages() {
		return packages;
	}

	public String getComment() {
		return comment;
	}

	public String getDate() {
		return date;
	}
}
