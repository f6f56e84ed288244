/*
 * Describes an app by its id, name, picture, download and version data, and feeds three outputs:
 * Android parcels, database rows through ContentValues, and Gson output narrowed by two exclusion
 * strategies. Equality and hashing depend on one static mode, sCompareField, which every instance
 * shares. Mode 1 compares appPackageName, and any other value compares appName. Because the mode
 * is class-wide, changing it changes how all existing instances compare, including any already
 * stored in hash-based collections. Parcelling carries only appId, appName and appPic.
 */
package com.renledex.bean;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.ExclusionStrategy;

public class AppBean implements Parcelable {
    String appId;
    String appName;
    String appPic;
    private String appType;
    private String appUrl;
    private String appSize;
    private String appUpdateTime;
    private String appPackageName;
    private String appVersionCode;
    private String appVersionName;
    // 礼包个数
    private String gift_nums;
    // 在线人数
    private String online_nums;

    /**
     * COMPARE_APP_PACKAGE_NAME works out to 0 + 1 = 1. equals and hashCode test only against that
     * value, so every other mode falls back to name comparison.
     */
    public static int COMPARE_APP_NAME = 0;
    public static int COMPARE_APP_PACKAGE_NAME = COMPARE_APP_NAME + 1;
    /**
     * Shared by all instances. It starts in name-comparison mode.
     */
    private static int sCompareField = COMPARE_APP_NAME;

    // vvv gson的排除策略
    /**
     * 将除去app_id字段的属性去除
     */
    public static ExclusionStrategy sExclusionStrategy = new AppBeanIdExclusionStrategy();
    /**
     * 将除去app_id,app_name,app_pic,app_packagename字段的属性去除
     */
    public static ExclusionStrategy sExclusionStrategy3 = new AppBeanFieldExclusionStrategy();
    // ^^^

    public static int getCompareField() {
        return sCompareField;
    }

    /**
     * 0：按游戏名字比较，1：按游戏包名比较
     */
    public static void setCompareField(int compareField) {
        // There is no range check, so setCompareField(5) is accepted and behaves like 0. Set the
        // mode before filling a HashSet or HashMap with AppBean keys, because entries hashed under
        // the old mode may no longer be found.
        AppBean.sCompareField = compareField;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AppBean other = (AppBean) obj;
        // Example: in mode 1, two beans both named "A" with packages "p.one" and "p.two" are
        // unequal. In mode 0 the same pair is equal. Two null keys are equal in either mode.
        if (sCompareField == COMPARE_APP_PACKAGE_NAME) {
            if (appPackageName == null) {
                if (other.appPackageName != null)
                    return false;
            } else if (!appPackageName.equals(other.appPackageName))
                return false;
        } else {
        	if (appName == null) {
        		if (other.appName != null)
        			return false;
        	} else if (!appName.equals(other.appName))
        		return false;
        }
        return true;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public String getAppPic() {
        return appPic;
    }

    public String getAppSize() {
        return appSize;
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

    public String getAppVersionCode() {
        return this.appVersionCode;
    }

    public String getAppVersionName() {
        return this.appVersionName;
    }

    public String getGift_nums() {
        return gift_nums;
    }

    public String getOnline_nums() {
        return online_nums;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // Picks the same field that equals compares, so equal beans always hash alike. A null key
        // gives 31 * 1 + 0 = 31.
        String key = sCompareField == COMPARE_APP_PACKAGE_NAME ? appPackageName : appName;
        result = prime * result + (key == null ? 0 : key.hashCode());
        return result;
    }

    public void setAppId(String app_id) {
        this.appId = app_id;
    }

    public void setAppName(String app_name) {
        this.appName = app_name;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppPic(String app_copy) {
        this.appPic = app_copy;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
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

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setGift_nums(String gift_nums) {
        this.gift_nums = gift_nums;
    }

    public void setOnline_nums(String online_nums) {
        this.online_nums = online_nums;
    }

    /*
     * 转成ContentValues
     */
    public ContentValues toContentValues() {
        // 设置参数
        ContentValues cv = new ContentValues();
        // The column keys match the field names. The ten values cover every field except gift_nums
        // and online_nums.
        cv.put("appId", this.appId);
        cv.put("appName", this.appName);
        cv.put("appPic", this.appPic);
        cv.put("appType", this.appType);
        cv.put("appUrl", this.appUrl);
        cv.put("appSize", this.appSize);
        cv.put("appUpdateTime", this.appUpdateTime);
        cv.put("appPackageName", this.appPackageName);
        cv.put("appVersionCode", this.appVersionCode);
        cv.put("appVersionName", this.appVersionName);
        return cv;
    }

    @Override
    public String toString() {
        // gift_nums and online_nums are also left out of this text.
        StringBuilder builder = new StringBuilder();
        builder.append("AppBean [appId=").append(appId).append(", appName=").append(appName)
                .append(", appPic=").append(appPic).append(", appType=").append(appType)
                .append(", appUrl=").append(appUrl).append(", appSize=").append(appSize)
                .append(", appUpdateTime=").append(appUpdateTime).append(", appPackageName=")
                .append(appPackageName).append(", appVersionCode=").append(appVersionCode)
                .append(", appVersionName=").append(appVersionName).append("]");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these three fields are written, in the order AppBeanCreator reads them, so every
        // other field is null on the rebuilt object.
        dest.writeString(appId);
        dest.writeString(appName);
        dest.writeString(appPic);
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and
     * final.
     */
    public static final Parcelable.Creator<AppBean> CREATOR = new AppBeanCreator();
}
