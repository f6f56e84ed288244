/*
 * Describes one slide that links a picture to an account and an app. All four fields start as
 * empty strings, so the getters never return null unless a setter was given null.
 */
package com.renledex.bean;

public class AccountSlide {

    private String accountId = "";
    private String appId = "";
    private String appName = "";
    /**
     * Each constant holds the same text as the field it names, for use as a key that refers to
     * that field.
     */
    public static final String PIC_URL = "picUrl";
    public static final String ACCOUNT_ID = "accountId";
    public static final String APP_ID = "appId";
    public static final String APP_NAME = "appName";
    private String picUrl = "";

    public String getAccountId() {
        return this.accountId;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
