/*
 * Opens the forum screen for one treasury entry when its row is clicked, passing the adapter's
 * activity with the URL, dbOrient and app name captured at bind time, and false as the last
 * argument.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.ActivityNavigator;

class TreasuryClickListener implements View.OnClickListener {
    final TreasuryAdapter adapter;
    private final String treasuryUrl;
    private final String dbOrient;
    private final String appName;

    TreasuryClickListener(TreasuryAdapter adapter, String treasuryUrl, String dbOrient, String appName) {
        this.adapter = adapter;
        this.treasuryUrl = treasuryUrl;
        this.dbOrient = dbOrient;
        this.appName = appName;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openForum(adapter.activity, treasuryUrl, dbOrient, appName, false);
    }
}
