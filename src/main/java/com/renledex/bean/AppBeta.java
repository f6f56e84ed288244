/*
 * Plain holder for eight string values: two ids, a name, a date, a download link, a game type, a
 * code flag and a status. It has only the implicit no-arg constructor and no equals, hashCode or
 * toString of its own. So every field starts null, and two instances are equal only when they are
 * the same object.
 */
package com.renledex.bean;

public class AppBeta  {
	
	private String appId;
	private String appName;
	private String date;
	private String downloadUrl;
	private String gameType;
	private String id;
	private String isHavecode;
	private String status;
	public String getAppId() {
		return appId;
	}
	public String getAppName() {
		return appName;
	}
	public String getDate() {
		return date;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getGameType() {
		return gameType;
	}
	public String getId() {
		return id;
	}
	public String getIsHavecode() {
		return isHavecode;
	}
	public String getStatus() {
		return status;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setGameType(String gameType) {
		this.gameType = gameType;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsHavecode(String isHavecode) {
		this.isHavecode = isHavecode;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	

}
