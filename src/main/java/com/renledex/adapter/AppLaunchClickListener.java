/*
 * Launches one app's installed package when tapped, using the Appl found in the adapter's
 * installed list at bind time together with the row's name and its id as text.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.bean.Appl;
import com.renledex.util.AppUtils;

class AppLaunchClickListener implements View.OnClickListener {
    private final Appl appInfo;
    private final String appName;
    private final int appId;
    final AppAdapter adapter;

    AppLaunchClickListener(AppAdapter adapter, Appl appInfo, String appName, int appId) {
        this.adapter = adapter;
        this.appInfo = appInfo;
        this.appName = appName;
        this.appId = appId;
    }

    @Override
    public void onClick(View view) {
        AppUtils.launchAppByPackage(adapter.context, appInfo.getAppPackageName(), appName, appId + "");
    }
}
