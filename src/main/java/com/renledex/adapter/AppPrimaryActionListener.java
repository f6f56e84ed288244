/*
 * Row click handler that opens the app detail screen through ActivityNavigator. It uses the
 * adapter's context and the appId and appName captured when the row was bound.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.ActivityNavigator;

class AppPrimaryActionListener implements View.OnClickListener {
	final AppListAdapter3 adapter;
	private final String appId;
	private final String appName;
	AppPrimaryActionListener(
			AppListAdapter3 adapter, String appId, String appName) {
		this.adapter = adapter;
		this.appId = appId;
		this.appName = appName;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openAppDetail(adapter.context, appId, appName);
	}

}
