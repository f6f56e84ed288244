/*
 * Click handler that opens one app's detail screen. It uses the app id and name captured when a
 * game row was bound.
 */
package com.renledex.ui;

import android.view.View;

import com.renledex.util.ActivityNavigator;

class AppDetailClickListener implements View.OnClickListener {
    final GuildDetailsGameCell cell;
    private final String appId;
    private final String appName;

    AppDetailClickListener(GuildDetailsGameCell cell, String appId, String appName) {
        this.cell = cell;
        this.appId = appId;
        this.appName = appName;
    }

    @Override
    public void onClick(View v) {
        // The values are fixed when the handler is built, so each bind of the row creates a new
        // handler.
        ActivityNavigator.openAppDetail(cell.getContext(), appId, appName);
    }
}
