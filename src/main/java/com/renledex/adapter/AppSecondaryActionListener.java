/*
 * Click handler for the account link of an AppListAdapter3 row. It opens the account search
 * through ActivityNavigator.openSearchAccount, using the appId and appName captured at bind time.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.ActivityNavigator;

class AppSecondaryActionListener implements View.OnClickListener {
	final AppListAdapter3 adapter;
	private final String appId;
	private final String appName;

	AppSecondaryActionListener(
			AppListAdapter3 adapter, String appId, String appName) {
		this.adapter = adapter;
		this.appId = appId;
		this.appName = appName;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openSearchAccount(adapter.context, appId, appName);
	}

}
