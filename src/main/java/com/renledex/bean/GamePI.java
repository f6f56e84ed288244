/*
 * Pairs an app id with an Android PackageInfo. packageInfo is transient, so Java serialization and
 * Gson's default settings skip it.
 */
package com.renledex.bean;

import android.content.pm.PackageInfo;

public class GamePI {

	private String appId;
	private transient PackageInfo packageInfo;

	public GamePI(String appId, PackageInfo packageInfo) {
		this.appId = appId;
		this.packageInfo = packageInfo;
	}

	public String getAppId() {
		return appId;
	}

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

}
