/*
 * Launch button of an installed app's action panel. It passes the package name to
 * PackageUtils.launchApp, then clears the adapter's selection and collapses this row's panel and
 * arrow.
 */
package com.renledex.adapter;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.View.OnClickListener;

import com.renledex.R;
import com.renledex.util.PackageUtils;

class AppLaunchListener implements OnClickListener {
	final InstalledAppAdapter adapter;
	private final PackageInfo packageInfo;
	private final InstalledAppHolder holder;

	AppLaunchListener(InstalledAppAdapter installedAppAdapter,
			PackageInfo packageInfo, InstalledAppHolder holder) {
		super();
		adapter = installedAppAdapter;
		this.packageInfo = packageInfo;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		PackageUtils.launchApp(adapter.context, packageInfo.packageName);

		// Resetting the shared selection as well as the views keeps the panel closed after the
		// list rebinds.
		adapter.selectedAppId = null;
		holder.popupPanel.setVisibility(View.GONE);
		holder.arrow.setImageResource(R.drawable.arrow_down);
	}
}
