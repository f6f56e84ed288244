/*
 * Click handler that launches an installed game through AppUtils, passing the AppDetailFragment's
 * activity, app name and app id as a string.
 */
package com.renledex.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.renledex.bean.GamePI;
import com.renledex.util.AppUtils;

class AppDetailClickListener implements OnClickListener {
	final AppDetailFragment detailFragment;

	AppDetailClickListener(AppDetailFragment perDetailFragment) {
		detailFragment = perDetailFragment;
	}

	@Override
	public void onClick(View v) {
		// Only the first entry of installedGames is used, so the list must hold at least one game
		// when the button is tapped.
		String packageName = detailFragment.installedGames.get(0)
				.getPackageInfo().packageName;
		AppUtils.launchAppByPackage(detailFragment.activity,packageName,
				detailFragment.appName, String.valueOf(detailFragment.appId));
	}
}
