/*
 * Opens the account search screen for one app when the row's account button is tapped, passing the
 * adapter's context, the app's id and its name to ActivityNavigator.openSearchAccount.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.ActivityNavigator;

class KaifuAccountClickListener implements View.OnClickListener {
    private final String appId;
    private final String appName;
    final KaifuAdapter adapter;

    KaifuAccountClickListener(KaifuAdapter adapter, String appId, String appName) {
        this.adapter = adapter;
        this.appId = appId;
        this.appName = appName;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openSearchAccount(adapter.context, appId, appName);
    }
}
