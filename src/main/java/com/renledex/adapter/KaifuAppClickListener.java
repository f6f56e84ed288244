/*
 * Opens the detail screen for one app when its row is tapped, passing the adapter's context, the
 * app's id and its name to ActivityNavigator.openAppDetail.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.ActivityNavigator;

class KaifuAppClickListener implements View.OnClickListener {
    private final String appId;
    private final String appName;
    final KaifuAdapter adapter;

    KaifuAppClickListener(KaifuAdapter adapter, String appId, String appName) {
        this.adapter = adapter;
        this.appId = appId;
        this.appName = appName;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openAppDetail(adapter.context, appId, appName);
    }
}
