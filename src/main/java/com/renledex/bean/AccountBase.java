/*
 * Holds one account entry together with the app it belongs to, and carries it between Android
 * components as a Parcelable. Identity rests on accountId alone. Both equals and hashCode read
 * only that field, so two entries with the same id but different names or status count as the same
 * item in sets and maps. writeToParcel writes the twelve fields in a fixed order, and the CREATOR,
 * an AccountBaseCreator, reads them back in that same order straight into the package-private
 * fields.
 */
package com.renledex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountBase implements Parcelable {

    /**
     * These fields are package-private rather than private so that AccountBaseCreator, in the same
     * package, can fill them directly when rebuilding an object from a Parcel.
     */
    String appId;
    String appPic;
    String appName;
    String accountId;
    String accountName;
    String accountRemain;
    String accountCount;
    String accountReserveCount;
    /**
     * This is the only primitive field. It travels through writeInt/readInt and reads 0 rather
     * than null when never set.
     */
    int accountStatus;
    String accountObtainTime;
    String number;
    String password;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AccountBase other = (AccountBase) obj;
        // Two entries that both have a null accountId are equal, which matches hashCode, since it
        // gives every null id the same hash.
        if (this.accountId == null) {
            if (other.accountId != null)
                return false;
        } else if (!accountId.equals(other.accountId))
            return false;
        return true;
    }

    public String getAccountCount() {
        return this.accountCount;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getAccountObtainTime() {
        return this.accountObtainTime;
    }

    public String getAccountRemain() {
        return this.accountRemain;
    }

    public String getAccountReserveCount() {
        return this.accountReserveCount;
    }

    public int getAccountStatus() {
        return this.accountStatus;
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

    public String getNumber() {
        return this.number;
    }

    public String getPassword() {
        return this.password;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // This uses the same single field as equals, so equal entries always hash alike. A null id
        // gives 31 * 1 + 0 = 31.
        result = prime * result + (this.accountId == null ? 0 : this.accountId.hashCode());
        return result;
    }

    public void setAccountCount(String accountCount) {
        this.accountCount = accountCount;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountObtainTime(String accountObtainTime) {
        this.accountObtainTime = accountObtainTime;
    }

    public void setAccountRemain(String accountRemain) {
        this.accountRemain = accountRemain;
    }

    public void setAccountReserveCount(String accountReserveCount) {
        this.accountReserveCount = accountReserveCount;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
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

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // Prints all twelve fields in declaration order. A null field appears as the text "null".
        builder.append("AccountBase [appId=").append(appId).append(", appPic=").append(appPic)
                .append(", appName=").append(appName).append(", accountId=").append(accountId)
                .append(", accountName=").append(accountName).append(", accountRemain=")
                .append(accountRemain).append(", accountCount=").append(accountCount)
                .append(", accountReserveCount=").append(accountReserveCount)
                .append(", accountStatus=").append(accountStatus).append(", accountObtainTime=")
                .append(accountObtainTime).append(", number=").append(number)
                .append(", password=").append(password).append("]");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with AccountBaseCreator.createFromParcel. Adding, removing
        // or reordering a line here without the same change there shifts every later value, for
        // example a string read back where the accountStatus int was written.
        dest.writeString(appId);
        dest.writeString(appPic);
        dest.writeString(appName);
        dest.writeString(accountId);
        dest.writeString(accountName);
        dest.writeString(accountRemain);
        dest.writeString(accountCount);
        dest.writeString(accountReserveCount);
        dest.writeInt(accountStatus);
        dest.writeString(accountObtainTime);
        dest.writeString(number);
        dest.writeString(password);
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling, so it must stay public,
     * static and final.
     */
    public static final Parcelable.Creator<AccountBase> CREATOR = new AccountBaseCreator();
}
