/*
 * Holds one app's listing, install and download state as a Parcelable, so it can be passed between
 * Android components. Getters and setters each touch a single field. writeToParcel flattens the
 * object and CREATOR.createFromParcel rebuilds it, and the two must handle the same fields in the
 * same order. equals and hashCode rest only on the package name, so two instances with different
 * ids but one package name count as the same entry in sets and maps.
 */
package com.renledex.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class Application implements Parcelable {

	public static final String BASE_URL = "http://downloads.example/down.aspx?VerID=";
	/**
	 * Length of BASE_URL, computed once when the class loads, so callers need not count it again.
	 */
	public static final int BASE_URL_LENGTH = BASE_URL.length();
	/**
	 * 游戏的id 数字
	 */
	int appId;
	/**
	 * 游戏的id 字符串
	 */
	String appID;

	/**
	 * 包名
	 */
	private String appPackageName;

	/**
	 * 游戏名称
	 */
	String appName;

	/**
	 * 游戏图片url
	 */
	String appPic;

	// 游戏图片 资源drawable
	private Drawable appDrawable;

	/**
	 * 游戏类型 手游/网游/
	 */
	String appType;

	/**
	 * 大小，可直接展示如10M
	 */
	String appSize;

	/**
	 * 游戏版本
	 */
	String appVersion;

	/**
	 * 更新时间，可直接展示如12月26日
	 */
	String appUpdateTime;

	/**
	 * 应用软件url(根据软件名称对应的Code)
	 */
	String appUrl;

	/**
	 * 游戏介绍
	 */
	String appIntroduction;

	/**
	 * qq群
	 */
	String qqGroup;

	/**
	 * Compares only appPackageName, ignoring every other field; two instances whose package names
	 * are both null are equal. Because it uses getClass() rather than instanceof, a subclass
	 * instance never equals a plain Application. It must stay in step with hashCode, which hashes
	 * the same single field.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object == null)
			return false;
		if (getClass() != object.getClass())
			return false;
		Application other = (Application) object;
		if (appPackageName == null) {
			if (other.appPackageName != null)
				return false;
		} else if (!appPackageName.equals(other.appPackageName))
			return false;
		return true;
	}

	/**
	 * 游戏攻略
	 */
	private String forum;

	/**
	 * 游戏评分
	 */
	private String appGrade;

	/**
	 * app 截图url
	 */
	String appScreens;

	/**
	 * 下载的状态 未下载-0 正在下载-1， 下载暂停-3 下载完成-4
	 */
	int appDownloadStatus;

	/**
	 * 安装到什么地方 sd卡-0 手机-1
	 */
	int appInstallPath;

	/**
	 * app的普通状态，登记按钮上面显示的 已安装未安装等等
	 */
	String appStatus;

	/**
	 * 普通状态的 id
	 */
	String appStatusID;
	/**
	 * 玩家下载号码，确定唯一性
	 */
	String appDownRecord;

	public String getAppDownRecord() {
		return appDownRecord;
	}

	public int getAppDownloadStatus() {
		return appDownloadStatus;
	}

	public Drawable getAppDrawable() {
		return appDrawable;
	}

	public String getAppGrade() {
		return appGrade;
	}

	/**
	 * String form of the id; getAppId below returns the separate int field appId, and the two
	 * getter names differ only in letter case.
	 */
	public String getAppID() {
		return appID;
	}

	/**
	 * Int id, independent of appID; nothing in this class keeps the two in sync.
	 */
	public int getAppId() {
		return appId;
	}

	public int getAppInstallPath() {
		return appInstallPath;
	}

	public String getAppIntroduction() {
		return appIntroduction;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public String getAppPic() {
		return appPic;
	}

	public String getAppScreens() {
		return appScreens;
	}

	public String getAppSize() {
		return appSize;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public String getAppStatusID() {
		return appStatusID;
	}

	public String getAppType() {
		return appType;
	}

	public String getAppUpdateTime() {
		return appUpdateTime;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getForum() {
		return forum;
	}

	public String getQqGroup() {
		return qqGroup;
	}

	/**
	 * Hashes only appPackageName to match equals. A null package name gives 31*1+0 = 31; otherwise
	 * the result is 31 plus the string's hash, so equal package names always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((appPackageName == null) ? 0 : appPackageName.hashCode());
		return result;
	}

	/**
	 * 玩家下载号码，确定唯一性
	 *
	 * @param appDownRecord
	 */
	public void setAppDownRecord(String appDownRecord) {
		this.appDownRecord = appDownRecord;
	}

	/**
	 * 下载的状态 未下载-0 正在下载-1， 下载暂停-3 下载完成-4
	 *
	 * @param appDownloadStatus
	 */
	public void setAppDownloadStatus(int appDownloadStatus) {
		// No range check: any int is stored, including values outside the status codes listed
		// above.
		this.appDownloadStatus = appDownloadStatus;
	}

	public void setAppDrawable(Drawable appDrawable) {
		this.appDrawable = appDrawable;
	}

	/**
	 * 游戏评分
	 *
	 * @param appGrade
	 */
	public void setAppGrade(String appGrade) {
		this.appGrade = appGrade;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	/**
	 * 安装到什么地方 sd卡-0 手机-1
	 *
	 * @param appInstallPath
	 */
	public void setAppInstallPath(int appInstallPath) {
		// Any int is stored as given, with no check against the two codes above.
		this.appInstallPath = appInstallPath;
	}

	/**
	 * 游戏介绍
	 *
	 * @param appIntroduction
	 */
	public void setAppIntroduction(String appIntroduction) {
		this.appIntroduction = appIntroduction;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * The package name drives equals and hashCode, so changing it on an instance already used as a
	 * HashMap key or HashSet member leaves that instance unreachable by lookup.
	 */
	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	/**
	 * 游戏图片url
	 *
	 * @param appPic
	 */
	public void setAppPic(String appPic) {
		this.appPic = appPic;
	}

	/**
	 * app 截图url
	 *
	 * @param appScreens
	 */
	public void setAppScreens(String appScreens) {
		this.appScreens = appScreens;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	/**
	 * app的普通状态，登记按钮上面显示的 已安装未安装等等
	 *
	 * @param appStatus
	 */
	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	/**
	 * 普通状态的 id
	 *
	 * @param appStatusID
	 */
	public void setAppStatusID(String appStatusID) {
		this.appStatusID = appStatusID;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setAppUpdateTime(String appUpdateTime) {
		this.appUpdateTime = appUpdateTime;
	}

	/**
	 * 应用软件url(根据软件名称对应的Code)
	 *
	 * @param appUrl
	 */
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * 游戏攻略
	 *
	 * @param forum
	 */
	public void setForum(String forum) {
		this.forum = forum;
	}

	public void setQqGroup(String qqGroup) {
		this.qqGroup = qqGroup;
	}

	/**
	 * Lists every field except forum and appGrade; appDrawable appears through the Drawable's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "Application [appId=" + appId + ", appID=" + appID
				+ ", appPackageName=" + appPackageName + ", appName=" + appName
				+ ", appPic=" + appPic + ", appDrawable=" + appDrawable
				+ ", appType=" + appType + ", appSize=" + appSize
				+ ", appUpdateTime=" + appUpdateTime + ", appUrl=" + appUrl
				+ ", appIntroduction=" + appIntroduction + ", qqGroup="
				+ qqGroup + ", appStatusID=" + appStatusID + ", appStatus="
				+ appStatus + ", appScreens=" + appScreens + ", appVersion="
				+ appVersion + ", appDownloadStatus=" + appDownloadStatus
				+ ", appInstallPath=" + appInstallPath + ", appDownRecord="
				+ appDownRecord + "]";
	}

	@Override
	public int describeContents() {
		// 0 means the flattened form carries no special objects such as file descriptors.
		return 0;
	}

	public final static String APP_INSTALL_TIME = "installTime";
	public final static String APP_NAME = "appName";
	public final static String APP_VERSION_NAME = "versionName";
	public final static String APP_PACKAGE_NAME = "packageName";

	/**
	 * Order and types must match createFromParcel field for field. appDrawable is not written,
	 * so a copy read back has it null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes twenty values: three ints (appId, appDownloadStatus, appInstallPath) and
		// seventeen strings. The order follows neither field declaration nor getter order, with
		// appPackageName, forum and appGrade last, so a new field must go at the same spot here
		// and in createFromParcel.
		dest.writeInt(this.appId);
		dest.writeString(this.appID);
		dest.writeString(this.appName);
		dest.writeString(this.appPic);
		dest.writeString(this.appType);
		dest.writeString(this.appSize);
		dest.writeString(this.appVersion);
		dest.writeString(this.appUpdateTime);
		dest.writeString(this.appUrl);
		dest.writeString(this.appIntroduction);
		dest.writeString(this.qqGroup);
		dest.writeString(this.appScreens);
		// Two ints sit in the middle of the run of strings; reading them back with readString
		// instead would shift every later field.
		dest.writeInt(this.appDownloadStatus);
		dest.writeInt(this.appInstallPath);
		dest.writeString(this.appStatus);
		dest.writeString(this.appStatusID);
		dest.writeString(this.appDownRecord);
		dest.writeString(this.appPackageName);
		dest.writeString(this.forum);
		dest.writeString(this.appGrade);
	}

	/**
	 * Android looks up this public static final field by the name CREATOR when it rebuilds an
	 * Application from a parcel.
	 */
	public static final Parcelable.Creator<Application> CREATOR = new Creator<Application>() {

		@Override
		public Application createFromParcel(Parcel source) {
			// Starts from the implicit no-arg constructor and fills fields directly, which works
			// because the Creator is nested inside the class.
			Application app = new Application();
			app.appId = source.readInt();
			app.appID = source.readString();
			app.appName = source.readString();
			app.appPic = source.readString();
			app.appType = source.readString();
			app.appSize = source.readString();
			app.appVersion = source.readString();
			app.appUpdateTime = source.readString();
			app.appUrl = source.readString();
			app.appIntroduction = source.readString();
			app.qqGroup = source.readString();
			app.appScreens = source.readString();
			app.appDownloadStatus = source.readInt();
			app.appInstallPath = source.readInt();
			app.appStatus = source.readString();
			app.appStatusID = source.readString();
			app.appDownRecord = source.readString();
			app.appPackageName = source.readString();
			app.forum = source.readString();
			app.appGrade = source.readString();
			// By now all twenty values have been read in writeToParcel's order; one read out of
			// place would shift every value after it into the wrong field.
			return app;
		}

		@Override
		public Application[] newArray(int size) {
			// Required by Parcelable.Creator for building typed arrays; every slot starts null.
			return new Application[size];
		}
	};
}
