/*
 * Plain holder for extra account details: the app's download link, size and download record, plus
 * the account's type, content and time, all kept as strings. It has only the implicit no-arg
 * constructor and getter/setter pairs, so every field is null until set. It defines no equals or
 * hashCode, so two instances are equal only when they are the same object.
 */
package com.renledex.bean;

public class AccountDetail {

    private String appUrl;
    private String appSize;
    private String accountType;
    private String accountContent;
    private String accountTime;
    private String appDownRecord;

    public String getAccountContent() {
        return this.accountContent;
    }

    public String getAccountTime() {
        return this.accountTime;
    }

    public String getAccountType() {
        return this.accountType;
    }

    public String getAppDownRecord() {
        return this.appDownRecord;
    }

    public String getAppSize() {
        return this.appSize;
    }

    public String getAppUrl() {
        return this.appUrl;
    }

    public void setAccountContent(String accountContent) {
        this.accountContent = accountContent;
    }

    public void setAccountTime(String accountTime) {
        this.accountTime = accountTime;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAppDownRecord(String appDownRecord) {
        this.appDownRecord = appDownRecord;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // Builds one line of text with all six fields in declaration order for logging. Null
        // fields print as "null".
        builder.append("AccountDetail [appUrl=").append(appUrl).append(", appSize=")
                .append(appSize).append(", accountType=").append(accountType)
                .append(", accountContent=").append(accountContent).append(", accountTime=")
                .append(accountTime).append(", appDownRecord=").append(appDownRecord).append("]");
        return builder.toString();
    }
}
