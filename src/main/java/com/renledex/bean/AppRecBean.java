/*
 * Mutable record of an app's id, grade, name, picture and type, all stored as Strings with no
 * checks.
 */
package com.renledex.bean;

/**
 * description : 推荐APP
 *
 */
public class AppRecBean {
    /**
     * appId is a String here, while Appl keeps appId as an int.
     */
    private String appId;
    /**
     * appGrade is text, so ordering by grade needs parsing; plain string order would put "10"
     * before "9".
     */
    private String appGrade;
    private String appName;
    private String appPic;
    private String appType;

    public String getAppGrade() {
        return appGrade;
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

    public void setAppGrade(String appGrade) {
        this.appGrade = appGrade;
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

}
