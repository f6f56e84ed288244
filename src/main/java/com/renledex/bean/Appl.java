/*
 * Holds one app's listing and version details as mutable fields with accessors, and moves them
 * between Android components through a Parcel. writeToParcel and CREATOR.createFromParcel handle
 * the same 21 values in the same order, three of them as ints. iscrack, isHave and isCollect are
 * not written, so a copy made from a Parcel has them at false, false and 0. equals treats two
 * instances as the same app when their appId values match or, failing that, when a non-empty
 * package name matches, and hashCode is fixed so that hashed collections stay consistent with that
 * rule.
 */
package com.renledex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：总的应用bean类
 */
public class Appl implements Parcelable {

    /**
     * Key strings that mostly equal the field names beside them; APP_FORUM is "forum" while its
     * field is appForum.
     */
    public static final String ID = "id";
    public static final String APP_ID = "appId";
    public static final String APP_NAME = "appName";
    public static final String APP_PIC = "appPic";
    public static final String APP_TYPE = "appType";
    public static final String APP_STATUS = "appStatus";
    public static final String APP_URL = "appUrl";
    public static final String APP_SIZE = "appSize";
    public static final String APP_UPDATE_TIME = "appUpdateTime";
    public static final String APP_DOWN_RECORD = "appDownRecord";
    public static final String APP_PACKAGE_NAME = "appPackageName";
    public static final String APP_VERSION_CODE = "appVersionCode";
    public static final String APP_VERSION_NAME = "appVersionName";
    public static final String APP_IS_HAVE = "isHave";
    public static final String APP_IS_COLLECT = "isCollect";

    public static final String APP_VERSION = "appVersion";
    public static final String APP_INTRODUCTION = "appIntroduction";
    public static final String APP_SCREENS = "appScreens";
    public static final String APP_FORUM = "forum";
    public static final String APP_GRADE = "appGrade";
    public static final String APP_DOWN_COUNT = "appDownCount";
    /**
     * Reads the 21 values in exactly the order writeToParcel writes them, with readInt for appId,
     * appVersionCode and hasLatest. Any change to the order or the types in one method must be
     * made in the other, or every later value shifts.
     */
    public static final Parcelable.Creator<Appl> CREATOR = new Parcelable.Creator<Appl>() {
        public Appl createFromParcel(Parcel source) {
            // Starting from the no-arg constructor gives iscrack, isHave and isCollect their
            // defaults, since they are not in the Parcel; a String written as null reads back as
            // null, not "".
            Appl appl = new Appl();
            appl.id = source.readString();
            appl.appId = source.readInt();
            appl.appName = source.readString();
            appl.appPic = source.readString();
            appl.appType = source.readString();
            appl.appStatus = source.readString();
            appl.appUrl = source.readString();
            appl.appSize = source.readString();
            appl.appUpdateTime = source.readString();
            appl.appDownRecord = source.readString();
            appl.appPackageName = source.readString();
            appl.appVersionCode = source.readInt();
            appl.appVersionName = source.readString();
            // hasLatest sits between appVersionName and currentAppVersionName in the stream, and
            // that slot must stay the same in both methods.
            appl.hasLatest = source.readInt();
            appl.currentAppVersionName = source.readString();
            appl.appVersion = source.readString();
            appl.appIntroduction = source.readString();
            appl.appScreens = source.readString();
            appl.appForum = source.readString();
            appl.appGrade = source.readString();
            appl.appDownCount = source.readString();
            return appl;
        }

        // Returns a null-filled array of the requested length.
        public Appl[] newArray(int size) {
            return new Appl[size];
        }
    };
    /**
     * Public field that also has accessors; it is not parceled, not shown by toString and not part
     * of equals.
     */
    public boolean iscrack = false;
    /**
     * The String fields start as "", so getters on a new instance return "" rather than null until
     * a setter or the Parcel stores something else.
     */
    String id = "";
    int appId;
    String appName = "";
    String appPic = "";// 图片url地址

    String appType = "";

    String appStatus = "";
    String appUrl = "";
    String appSize = "";
    String appUpdateTime = "";
    String appDownRecord = "";
    String appPackageName = "";
    int appVersionCode;
    String appVersionName = "";
    int hasLatest;
    // 当前安装的appVersionName
    String currentAppVersionName = "";
    String appVersion = "";
    String appIntroduction = "";
    String appScreens = "";
    String appForum = "";
    String appGrade = "";
    String appDownCount = "";
    private boolean isHave;
    // 1：收藏 0:没收藏
    private int isCollect = 0;

    public Appl() {
    }

    /**
     * Sets only appId, and every other field keeps its default; that is enough for equals, which
     * matches on appId first.
     */
    public Appl(int appId) {
        super();
        this.appId = appId;
    }

    /**
     * Sets only the package name, and appId stays 0. Because equals first finds both appIds match,
     * two instances built this way compare equal even when their package names differ.
     */
    public Appl(String appPackageName) {
        super();
        this.appPackageName = appPackageName;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Appl other = (Appl) obj;
        // When the appId values match, the instances are equal whatever their other fields; for
        // example, new Appl(5) equals a fully filled Appl whose appId is 5.
        if (appId != other.appId) {
            // different ids: equal only when a non-empty package name matches
            if (appPackageName != null && !"".equals(appPackageName)) {
                // Example: appId 3 with package "p" equals appId 4 with package "p", but it is not
                // equal when the second instance has package "q".
                if (!appPackageName.equals(other.appPackageName)) {
                    return false;
                }
            } else {
                // Only this instance's package name is tested for null or empty, and with
                // different ids that alone makes the result false.
                return false;
            }
        }
        return true;
    }

    public String getAppDownCount() {
        return appDownCount;
    }

    public String getAppDownRecord() {
        return appDownRecord;
    }

    public String getAppForum() {
        return appForum;
    }

    public String getAppGrade() {
        return appGrade;
    }

    public int getAppId() {
        return appId;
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

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getCurrentAppVersionName() {
        return currentAppVersionName;
    }

    public int getHasLatest() {
        return hasLatest;
    }

    public boolean getHave() {
        return isHave;
    }

    public String getId() {
        return id;
    }

    public int getIsCollect() {
        return isCollect;
    }

    /**
     * Constant, because equals can match on appId alone or on package name alone, so no field
     * can be hashed without splitting objects that compare equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Returns 31 for every instance, so hashed collections rely entirely on equals and keep
        // every Appl in one bucket.
        return prime * result;
    }

    public boolean isIscrack() {
        return iscrack;
    }

    public void setAppDownCount(String appDownCount) {
        this.appDownCount = appDownCount;
    }

    public void setAppDownRecord(String appDownRecord) {
        this.appDownRecord = appDownRecord;
    }

    public void setAppForum(String appForum) {
        this.appForum = appForum;
    }

    public void setAppGrade(String appGrade) {
        this.appGrade = appGrade;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppIntroduction(String appIntroduction) {
        this.appIntroduction = appIntroduction;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppPic(String appPic) {
        this.appPic = appPic;
    }

    public void setAppScreens(String appScreens) {
        this.appScreens = appScreens;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppUpdateTime(String appUpdateTime) {
        this.appUpdateTime = appUpdateTime;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setCurrentAppVersionName(String currentAppVersionName) {
        this.currentAppVersionName = currentAppVersionName;
    }

    public void setHasLatest(int hasLatest) {
        this.hasLatest = hasLatest;
    }

    public void setHave(boolean isHave) {
        this.isHave = isHave;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIscrack(boolean iscrack) {
        this.iscrack = iscrack;
    }

    @Override
    public String toString() {
        // Lists the same 21 fields as the Parcel, in the same order; iscrack, isHave and isCollect
        // are not shown.
        return "Appl [id=" + id + ", appId=" + appId + ", appName=" + appName + ", appPic=" + appPic + ", appType="
                + appType + ", appStatus=" + appStatus + ", appUrl=" + appUrl + ", appSize=" + appSize + ", appUpdateTime="
                + appUpdateTime + ", appDownRecord=" + appDownRecord + ", appPackageName=" + appPackageName
                + ", appVersionCode=" + appVersionCode + ", appVersionName=" + appVersionName + ", hasLatest="
                + hasLatest + ", currentAppVersionName=" + currentAppVersionName + ", appVersion=" + appVersion
                + ", appIntroduction=" + appIntroduction + ", appScreens=" + appScreens + ", appForum=" + appForum
                + ", appGrade=" + appGrade + ", appDownCount=" + appDownCount + "]";
    }

    /**
     * flags is ignored, and every value is written unconditionally, including null Strings stored
     * through setters, which writeString accepts.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(appId);
        dest.writeString(appName);
        dest.writeString(appPic);
        dest.writeString(appType);
        dest.writeString(appStatus);
        dest.writeString(appUrl);
        dest.writeString(appSize);
        dest.writeString(appUpdateTime);
        dest.writeString(appDownRecord);
        dest.writeString(appPackageName);
        dest.writeInt(appVersionCode);
        dest.writeString(appVersionName);
        dest.writeInt(hasLatest);
        dest.writeString(currentAppVersionName);
        dest.writeString(appVersion);
        dest.writeString(appIntroduction);
        dest.writeString(appScreens);
        dest.writeString(appForum);
        dest.writeString(appGrade);
        dest.writeString(appDownCount);
    }
}
