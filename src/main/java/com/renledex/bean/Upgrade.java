/*
 * Carries the answer to an update check (latest version code and name, download URL, force-upgrade
 * markers, change log, release time and picture) and can be passed between Android components as a
 * Parcelable. writeToParcel writes the eight fields as strings in one fixed order, and
 * CREATOR.createFromParcel reads them back in that same order into a new instance, so the two
 * lists must change together. All values stay strings, so comparing version codes needs a numeric
 * parse by the caller.
 */
package com.renledex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 里面包含检查更新返回的数据
 */
public class Upgrade implements Parcelable {

    /**
     * These constants are key names. The eight APP_ keys match field names, IS_HAVE_UPGRADE and
     * IS_FORCE_UPGRADE name no field here, and APP_PACKNAME holds the package name com.renledex.
     */
    public static final String APP_PIC = "appPic";
    public static final String APP_VERSION_TIME = "appVersionTime";
    public static final String APP_VERSION_LOG = "appVersionLog";
    public static final String APP_LATEST_FORCE_UPGRADE_VERSION_CODE = "appLatestForceUpgradeVersionCode";
    public static final String APP_FORCE_UPGRADE = "appForceUpgrade";
    public static final String APP_URL = "appUrl";
    public static final String APP_VERSION_NAME = "appVersionName";
    public static final String APP_VERSION_CODE = "appVersionCode";
    public static final String IS_HAVE_UPGRADE = "isHaveUpgrade";
    public static final String IS_FORCE_UPGRADE = "isForceUpgrade";
    public static final String APP_PACKNAME = "com.renledex";

    String appVersionCode;
    String appVersionName;
    String appUrl;
    String appForceUpgrade;
    String appLatestForceUpgradeVersionCode;

    String appVersionLog;
    String appVersionTime;
    String appPic;

    public String getAppForceUpgrade() {
        return appForceUpgrade;
    }

    public String getAppLatestForceUpgradeVersionCode() {
        return appLatestForceUpgradeVersionCode;
    }

    public String getAppPic() {
        return appPic;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionLog() {
        return appVersionLog;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppVersionTime() {
        return appVersionTime;
    }

    public void setAppForceUpgrade(String appForceUpgrade) {
        this.appForceUpgrade = appForceUpgrade;
    }

    public void setAppLatestForceUpgradeVersionCode(String appLatestForceUpgradeVersionCode) {
        this.appLatestForceUpgradeVersionCode = appLatestForceUpgradeVersionCode;
    }

    public void setAppPic(String appPic) {
        this.appPic = appPic;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionLog(String appVersionLog) {
        this.appVersionLog = appVersionLog;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppVersionTime(String appVersionTime) {
        this.appVersionTime = appVersionTime;
    }

    @Override
    public String toString() {
        return "Upgrade [appVersionCode=" + appVersionCode + ", appVersionName=" + appVersionName + ", appUrl=" + appUrl
                + ", appForceUpgrade=" + appForceUpgrade + ", appLatestForceUpgradeVersionCode="
                + appLatestForceUpgradeVersionCode + ", appVersionLog=" + appVersionLog + ", appVersionTime="
                + appVersionTime + ", appPic=" + appPic + "]";
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format, with appVersionCode first and appPic last. A new field
        // needs its write appended here and its read added at the same position in
        // createFromParcel.
        dest.writeString(appVersionCode);
        dest.writeString(appVersionName);
        dest.writeString(appUrl);
        dest.writeString(appForceUpgrade);
        dest.writeString(appLatestForceUpgradeVersionCode);
        dest.writeString(appVersionLog);
        dest.writeString(appVersionTime);
        dest.writeString(appPic);
    }

    /**
     * Android finds the unparceling factory through this public static field named CREATOR.
     * Renaming it or making it non-static stops Upgrade from being read back from a parcel.
     */
    public static final Parcelable.Creator<Upgrade> CREATOR = new Parcelable.Creator<Upgrade>() {

        @Override
        public Upgrade createFromParcel(Parcel source) {
            Upgrade getMsg = new Upgrade();
            // Fields are assigned directly in write order. A null written by writeString is read
            // back as null.
            getMsg.appVersionCode = source.readString();
            getMsg.appVersionName = source.readString();
            getMsg.appUrl = source.readString();
            getMsg.appForceUpgrade = source.readString();
            getMsg.appLatestForceUpgradeVersionCode = source.readString();
            getMsg.appVersionLog = source.readString();
            getMsg.appVersionTime = source.readString();
            getMsg.appPic = source.readString();
            return getMsg;
        }

        @Override
        public Upgrade[] newArray(int size) {
            // Returns an array of the requested size with every slot null, to be filled by the
            // caller.
            return new Upgrade[size];
        }
    };
}
