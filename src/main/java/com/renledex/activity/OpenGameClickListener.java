/*
 * Launches the installed app found in the first entry of activity.gamePIs by its package name,
 * passing this listener's appId and the account's app id. gamePIs must be non-empty when the view
 * is clicked.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.bean.GamePI;
import com.renledex.util.AppUtils;

class OpenGameClickListener implements View.OnClickListener {
    final AccountDetailActivity activity;
    private final String appId;

    OpenGameClickListener(final AccountDetailActivity activity, final String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void onClick(View v) {
        GamePI gamePI = activity.gamePIs.get(0);
        AppUtils.launchAppByPackage(activity, gamePI.getPackageInfo().packageName, appId, activity.accountBase.getAppId());
    }
}
