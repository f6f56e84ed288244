/*
 * Opens AppDetailActivity for an installed app, passing its id as "appIdNew" and its label as
 * "appName". It then collapses the row's action panel and clears the adapter's selection, so a
 * later rebind keeps the panel closed.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.renledex.R;
import com.renledex.activity.AppDetailActivity;

class AppDetailListener implements OnClickListener {
	final InstalledAppAdapter adapter;
	private final String appId;
	private final String appName;
	private final InstalledAppHolder holder;

	AppDetailListener(InstalledAppAdapter installedAppAdapter,
			String appId, String appName, InstalledAppHolder holder) {
		super();
		adapter = installedAppAdapter;
		this.appId = appId;
		this.appName = appName;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				AppDetailActivity.class);
		intent.putExtra("appIdNew", appId);

		intent.putExtra("appName", appName);
		adapter.context.startActivity(intent);

		// Clearing selectedAppId stops InstalledAppAdapter.getView from reopening this panel when
		// the row is bound again.
		adapter.selectedAppId = null;
		holder.popupPanel.setVisibility(View.GONE);
		holder.arrow.setImageResource(R.drawable.arrow_down);
	}
}
