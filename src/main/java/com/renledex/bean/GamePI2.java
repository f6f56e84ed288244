/*
 * Bundles an app id, picture, URL, size, version code and version name with a PackageInfo, all set
 * at once by one constructor.
 */
package com.renledex.bean;

import android.content.pm.PackageInfo;

public class GamePI2 {

	private String appId;
	private String appPic;
	private String appUrl;
	private String appSize;
	/**
	 * Version code kept as a String, not the int form PackageInfo.versionCode uses, so comparing
	 * versions needs parsing first.
	 */
	private String appVersionCode;
	private String appVersionName;
	private PackageInfo packageInfo;

	/**
	 * Six String parameters in a row, so the compiler cannot catch swapped arguments. Pass them in
	 * the order appId, appPic, appUrl, appSize, appVersionCode, appVersionName.
	 */
	public GamePI2(String appId, String appPic, String appUrl, String appSize,
			String appVersionCode, String appVersionName,
			PackageInfo packageInfo) {
		this.appId = appId;
		this.appPic = appPic;
		this.appUrl = appUrl;
		this.appSize = appSize;
		this.appVersionCode = appVersionCode;
		this.appVersionName = appVersionName;
		this.packageInfo = packageInfo;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppPic() {
		return appPic;
	}

	public String getAppSize() {
		return appSize;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppPic(String appPic) {
		this.appPic = appPic;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

}
