/*
 * Holds four text values about an app. The fields are public, so code can bypass the accessors,
 * and installTime is a String with no format enforced.
 */
package com.renledex.bean;

public class AppInfo {
	public String packageName;
	public String versionName;
	public String installTime;
	public String appName;

	public String getAppName() {
		return appName;
	}

	public String getInstallTime() {
		return installTime;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setInstallTime(String installTime) {
		this.installTime = installTime;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
