/*
 * Plain holder for three strings, appId, appName and appPic, each with a getter and setter;
 * toString prints all three.
 */
package com.renledex.bean;

public class Game {

	/**
	 * A String here, unlike Application's int appId.
	 */
	private String appId;
	
	
	private String appName;
	
	private String appPic;
	
	
	

	public String getAppId() {
		return appId;
	}




	public String getAppName() {
		return appName;
	}




	public String getAppPic() {
		return appPic;
	}




	public void setAppId(String appId) {
		this.appId = appId;
	}




	public void setAppName(String appName) {
		this.appName = appName;
	}




	public void setAppPic(String appPic) {
		this.appPic = appPic;
	}




	@Override
	public String toString() {
		return "Game [appId=" + appId + ", appName=" + appName + ", appPic="
				+ appPic + "]";
	}




	
}
