/*
 * Holds one push message's identifiers, counts, title, content and link as plain mutable fields.
 * Its identity rests on pushId alone: equals and hashCode read only pushId, so hash-based
 * collections treat two messages with the same pushId as one, even when their titles, counts or
 * times differ. pushCount and frequency are kept as text that callers must parse, while
 * recordPushCount and lastTime are numeric.
 */
package com.renledex.bean;

public class PushData {

    /**
     * These fields have package access, so other classes in com.renledex.bean can read or write
     * them directly without the setters.
     */
    String accountId;
    String frequency;
    String pushCount;
    String pushId;
    String appId;
    String pushType;
    String pushTitle;
    String appName;
    String pushContent;
    String activityUrl;

    String pushNewsId;// 推送的id
    String pushDetail;

    // 每次触发收到推送次数
    int recordPushCount;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushCount() {
        return pushCount;
    }

    public void setPushCount(String pushCount) {
        this.pushCount = pushCount;
    }

    public String getPushDetail() {
        return pushDetail;
    }

    public void setPushDetail(String pushDetail) {
        this.pushDetail = pushDetail;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushNewsId() {
        return pushNewsId;
    }

    public void setPushNewsId(String pushNewsId) {
        this.pushNewsId = pushNewsId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public int getRecordPushCount() {
        return recordPushCount;
    }

    public void setRecordPushCount(int recordPushCount) {
        this.recordPushCount = recordPushCount;
    }

    /**
     * lastTime is a primitive long, so an object that was never given a time reports 0 rather than
     * null.
     */
    long lastTime;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Equality depends only on pushId. Two objects whose pushId is null are equal, and a subclass
     * instance never equals a PushData because getClass must match exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PushData other = (PushData) obj;
        if (this.pushId == null ? other.pushId != null : !this.pushId.equals(other.pushId))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only pushId so it stays consistent with equals; a null pushId hashes to 0.
        return pushId == null ? 0 : pushId.hashCode();
    }

}
