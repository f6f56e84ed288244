/*
 * Click handler that launches the installed game by its PackageInfo package name, passing the
 * fragment's app name and its app id as a string.
 */
package com.renledex.fragment;

import android.view.View;

import com.renledex.bean.GamePI;
import com.renledex.util.AppUtils;

class LaunchClickListener implements View.OnClickListener {

    final AppDetailFragment2 fragment;
    private final GamePI game;

    LaunchClickListener(AppDetailFragment2 fragment, GamePI game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        AppUtils.launchAppByPackage(fragment.activity,
                game.getPackageInfo().applicationInfo.packageName,
                fragment.appName, String.valueOf(fragment.appId));
    }
}
