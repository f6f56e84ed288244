/*
 * Rebuilds AccountBase objects from a Parcel by reading the fields in exactly the order
 * AccountBase.writeToParcel wrote them.
 */
package com.renledex.bean;

import android.os.Parcel;
import android.os.Parcelable;

class AccountBaseCreator implements Parcelable.Creator<AccountBase> {
  @Override
  public AccountBase createFromParcel(Parcel in) {
    // Uses the implicit no-arg constructor and then assigns the package-private fields directly,
    // so this class must stay in AccountBase's package.
    AccountBase accountBase = new AccountBase();
    accountBase.appId = in.readString();
    accountBase.appPic = in.readString();
    accountBase.appName = in.readString();
    accountBase.accountId = in.readString();
    accountBase.accountName = in.readString();
    accountBase.accountRemain = in.readString();
    accountBase.accountCount = in.readString();
    accountBase.accountReserveCount = in.readString();
    accountBase.accountStatus = in.readInt();
    accountBase.accountObtainTime = in.readString();
    accountBase.number = in.readString();
    accountBase.password = in.readString();
    return accountBase;
  }

  @Override
  public AccountBase[] newArray(int size) {
    // Returns an array of nulls of the requested length, as Parcelable.Creator requires.
    return new AccountBase[size];
  }
}
