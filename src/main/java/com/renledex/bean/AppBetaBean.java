/*
 * Holds an app entry with status, type and version data plus an isHave flag. Every value is a
 * string except the int appTypeId and the boolean isHave. The class has only getter/setter pairs
 * and a toString that prints every field. It defines no equals or hashCode, so two objects with
 * the same appId are still different keys in sets and maps.
 */
package com.renledex.bean;

public class AppBetaBean {
    private String appId;
    private String appPic;
    private String appName;
    /**
     * appStatus and appStatusID are set independently, and nothing here keeps them in step.
     */
    private String appStatus;
    private String appStatusID;
    private String appDownRecord;
    private String appUrl;
    /**
     * appTypeId and appType are likewise independent. The int reads 0 when never set.
     */
    private int appTypeId;
    private String appType;
    private String appVersion;
    private String appSize;
    private String appUpdateTime;
    /**
     * This flag is false until setHave(true) is called.
     */
    private boolean isHave;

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

    public String getAppStatus() {
        return this.appStatus;
    }

    public String getAppStatusID() {
        return appStatusID;
    }

    public String getAppType() {
        return this.appType;
    }

    public int getAppTypeId() {
        return this.appTypeId;
    }

    public String getAppUpdateTime() {
        return this.appUpdateTime;
    }

    public String getAppUrl() {
        return this.appUrl;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public boolean isHave() {
        return this.isHave;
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

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setAppStatusID(String appStatusID) {
        this.appStatusID = appStatusID;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppTypeId(int appTypeId) {
        this.appTypeId = appTypeId;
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

    public void setHave(boolean isHave) {
        this.isHave = isHave;
    }

    @Override
    public String toString() {
        // StringBuffer locks on each append, which has no effect here because the buffer never
        // leaves this method.
        StringBuffer sb = new StringBuffer();
        // Writes all thirteen fields as name:value pairs joined by dashes, so an appId of 7 starts
        // the text as "appId:7------appName:". The separators after appDownRecord and
        // appUpdateTime are four dashes, and the rest are six. Null fields print as "null".
        sb.append("appId:").append(appId).append("------").append("appName:").append(appName)
                .append("------").append("appStatus:").append(appStatus).append("------")
                .append("appStatusID:").append(appStatusID).append("------").append("appPic:")
                .append(appPic).append("------").append("appDownRecord:").append(appDownRecord)
                .append("----").append("appUrl:").append(appUrl).append("------")
                .append("appTypeId:").append(appTypeId).append("------").append("appType:")
                .append(appType).append("------").append("appVersion:").append(appVersion)
                .append("------").append("appSize:").append(appSize).append("------")
                .append("appUpdateTime:").append(appUpdateTime).append("----").append("isHave:")
                .append(isHave).append("------");
        return sb.toString();
    }
}
