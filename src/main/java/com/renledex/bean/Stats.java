/*
 * Holds a user's counters and totals (credits, friends, notifications, comments, dynamics,
 * collections) all as strings. The class has no parsing, validation, equals or hashCode of its
 * own. Callers that compare or add these values must convert them and handle null or non-numeric
 * text, and two Stats objects are equal only when they are the same instance.
 */
package com.renledex.bean;

public class Stats {

    /**
     * Field names keep underscores such as funs_num and pm_new, and the accessors copy them
     * exactly. Any code that finds these values by name must use the same spelling.
     */
    private String uid;
    private String credits;
    private String friends;
    private String funs_num;

    private String pm_new;
    private String notification;

    /**
     * notification_total and notification_new are separate strings from notification; nothing here
     * keeps the three consistent.
     */
    private String notification_total;
    private String notification_new;

    private String comment;
    private String dynamic;

    private String dynamic_total;
    private String collect_num;
    public String getCollect_num() {
        return collect_num;
    }
    public String getComment() {
        return comment;
    }
    public String getCredits() {
        return credits;
    }
    public String getDynamic() {
        return dynamic;
    }
    public String getDynamic_total() {
        return dynamic_total;
    }
    public String getFriends() {
        return friends;
    }
    public String getFuns_num() {
        return funs_num;
    }
    public String getNotification() {
        return notification;
    }
    public String getNotification_new() {
        return notification_new;
    }
    public String getNotification_total() {
        return notification_total;
    }
    public String getPm_new() {
        return pm_new;
    }
    public String getUid() {
        return uid;
    }
    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public void setCredits(String credits) {
        this.credits = credits;
    }
    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }
    public void setDynamic_total(String dynamic_total) {
        this.dynamic_total = dynamic_total;
    }
    public void setFriends(String friends) {
        this.friends = friends;
    }
    public void setFuns_num(String funs_num) {
        this.funs_num = funs_num;
    }
    public void setNotification(String notification) {
        this.notification = notification;
    }
    public void setNotification_new(String notification_new) {
        this.notification_new = notification_new;
    }
    public void setNotification_total(String notification_total) {
        this.notification_total = notification_total;
    }
    public void setPm_new(String pm_new) {
        this.pm_new = pm_new;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
}
