/*
 * Uninstall button of the action panel. It hands the package name to PackageUtils.uninstallApp,
 * then collapses the row and clears selectedAppId, as the launch and detail buttons do.
 */
package com.renledex.adapter;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.View.OnClickListener;

import com.renledex.R;
import com.renledex.util.PackageUtils;

class AppUninstallListener implements OnClickListener {
	final InstalledAppAdapter adapter;
	private final PackageInfo packageInfo;
	private final InstalledAppHolder holder;

	AppUninstallListener(InstalledAppAdapter installedAppAdapter,
			PackageInfo packageInfo, InstalledAppHolder holder) {
		super();
		adapter = installedAppAdapter;
		this.packageInfo = packageInfo;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The PackageInfo was captured at bind time, so the button acts on the app its row was
		// last bound to.
		PackageUtils.uninstallApp(adapter.context,
				packageInfo.packageName);

		adapter.selectedAppId = null;
		holder.popupPanel.setVisibility(View.GONE);
		holder.arrow.setImageResource(R.drawable.arrow_down);
	}

}
