/*
 * Mutable record for one app entry, with seven String fields plus a boolean flag, passed through
 * accessors with no validation.
 */
package com.renledex.bean;

/**
 * description：开服
 *
 */
public class AppKaifuBean {
    /**
     * appId is a String here, unlike the int appId in Appl, so matching the two needs a conversion
     * that can fail on non-numeric text.
     */
    private String appId;
    private String appName;
    private String appPic;
    private String appType;
    /**
     * appUpdateTime and appDownRecord are plain text; no date or number format is checked.
     */
    private String appUpdateTime;
    private String appUrl;
    private String appDownRecord;
    /**
     * isHave defaults to false; its accessors are isHave() and setHave(), so JavaBeans
     * introspection sees the property as have.
     */
    private boolean isHave;

    public String getAppDownRecord() {
        return appDownRecord;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPic() {
        return appPic;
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

    public boolean isHave() {
        return isHave;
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
