/*
 * Click handler for a beta row whose app is installed but has no download record. It launches
 * packageName through PackageUtils using the adapter's context.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.PackageUtils;

class LaunchActionListener implements View.OnClickListener {
	final BetaListAdapter adapter;
	private final String packageName;
	
	LaunchActionListener(
			BetaListAdapter adapter,
			String packageName) {
		this.adapter = adapter;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {
		PackageUtils.launchApp(adapter.context, packageName);
	}

}
