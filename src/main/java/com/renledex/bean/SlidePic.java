package com.renledex.bean;

/**
 * A banner picture on the home page and the app it opens.
 */
public class SlidePic {
	private String appId;
	private String appName;
	private String picUrl;

	public String getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
