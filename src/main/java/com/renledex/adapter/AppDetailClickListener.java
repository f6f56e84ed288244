/*
 * Opens the detail screen of one app when its row is clicked, using the adapter's context and the
 * app id and name captured when the row was bound.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.ActivityNavigator;

class AppDetailClickListener implements View.OnClickListener {
    final AppListAdapter2 adapter;
    private final String appId;
    private final String appName;

    AppDetailClickListener(AppListAdapter2 adapter, String appId, String appName) {
        this.adapter = adapter;
        this.appId = appId;
        this.appName = appName;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openAppDetail(adapter.context, appId, appName);
    }
}
