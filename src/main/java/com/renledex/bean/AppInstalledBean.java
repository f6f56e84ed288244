/*
 * Plain record of an installed app's id, package name, picture, time and times, set and read
 * through accessors with no checks.
 */
package com.renledex.bean;

/**
 * description: 安装应用
 *
 */
public class AppInstalledBean {
    /**
     * appId and times are ints that start at 0 when unset, while time is text, so an unset id or
     * count cannot be told apart from a real 0.
     */
    private int appId;
    private String packageName;
    private String pic;
    private String time;
    private int times;

    public int getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPic() {
        return pic;
    }

    public String getTime() {
        return time;
    }

    public int getTimes() {
        return times;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimes(int times) {
        this.times = times;
    }

}
