package com.renledex.bean;

/**
 * The fields have package access, so classes in com.renledex.bean can read and write them without the
 * accessors. playerCount is text.
 */
public class AppPlayDetail {
	String gameName;
	String gameIcon;
	String playerCount;
	String appId;

	public String getAppId() {
		return appId;
	}

	public String getGameIcon() {
		return gameIcon;
	}

	public String getGameName() {
		return gameName;
	}

	public String getPlayerCount() {
		return playerCount;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setPlayerCount(String playerCount) {
		this.playerCount = playerCount;
	}

}
