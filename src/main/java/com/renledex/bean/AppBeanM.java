/*
 * Holds one app entry with its download data and an isHave flag, with every text value stored as a
 * string. Equality and hashing rest on appId alone, so lists and sets treat two entries with the
 * same id as the same app, whatever their names, counts or isHave. Unlike AppBean, the compared
 * field is fixed and does not depend on any shared mode.
 */
package com.renledex.bean;

public class AppBeanM {
    private String appId;
    private String appName;
    private String appPic;
    private String appType;
    private String appUrl;
    private String appSize;
    private String appUpdateTime;
    private String appDownRecord;
    private String appDownCount;
    /**
     * This flag is false until setHave(true) is called.
     */
    private boolean isHave;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AppBeanM other = (AppBeanM) obj;
        // A null appId equals only another null appId.
        if (this.appId == null) {
            if (other.appId != null)
                return false;
        } else if (!appId.equals(other.appId))
            return false;
        return true;
    }

    public String getAppDownCount() {
        return this.appDownCount;
    }

    public String getAppDownRecord() {
        return this.appDownRecord;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppPic() {
        return this.appPic;
    }

    public String getAppSize() {
        return this.appSize;
    }

    public String getAppType() {
        return this.appType;
    }

    public String getAppUpdateTime() {
        return this.appUpdateTime;
    }

    public String getAppUrl() {
        return this.appUrl;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // This is the same single field that equals compares, so equal entries always hash alike.
        // A null id gives 31 * 1 + 0 = 31.
        result = prime * result + (this.appId == null ? 0 : this.appId.hashCode());
        return result;
    }

    public boolean isHave() {
        return this.isHave;
    }

    public void setAppDownCount(String appDownCount) {
        this.appDownCount = appDownCount;
    }

    public void setAppDownRecord(String appDownRecord) {
        this.appDownRecord = appDownRecord;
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

    public void setHave(boolean isHave) {
        this.isHave = isHave;
    }

}
