/*
 * Rebuilds an AppBean from a Parcel by reading appId, appName and appPic in the order
 * writeToParcel wrote them. All other fields stay null.
 */
package com.renledex.bean;

import android.os.Parcel;
import android.os.Parcelable;

class AppBeanCreator implements Parcelable.Creator<AppBean> {
  @Override
  public AppBean createFromParcel(Parcel in) {
    AppBean ag = new AppBean();
    ag.appId = (in.readString());
    ag.appName = (in.readString());
    ag.appPic = (in.readString());
    return ag;
  }

  @Override
  public AppBean[] newArray(int size) {
    return new AppBean[size];
  }
}
