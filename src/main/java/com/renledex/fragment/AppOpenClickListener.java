/*
 * Launches the installed game by the package name from its PackageInfo, passing the fragment's
 * appName and appId, the latter as a string.
 */
package com.renledex.fragment;

import android.view.View;

import com.renledex.bean.GamePI;
import com.renledex.util.AppUtils;

 class AppOpenClickListener implements View.OnClickListener {

    private final GamePI gamePi;

    AppOpenClickListener(AppDetailFragment fragment, GamePI gamePi) {
        activity = fragment;
        this.gamePi = gamePi;
    }

    final AppDetailFragment activity;

    @Override
    public void onClick(View v) {

        String packageName = gamePi.getPackageInfo().applicationInfo.packageName;
        AppUtils.launchAppByPackage(activity.activity, packageName, activity.appName, activity.appId + "");

    }

}
