package com.renledex.fragment;

import android.content.pm.PackageInfo;
import android.view.View;

import com.renledex.bean.GamePI;
import com.renledex.util.AppUtils;

// Launches the first installed game package
class DownloadClickListener2 implements View.OnClickListener {
	// Reference to the parent fragment that utilizes this listener
	final AppDetailFragment2 owner;
	
	/**
	 * Constructor
	 * 
	 * @param fragment The parent fragment that owns this listener
	 */
	DownloadClickListener2(AppDetailFragment2 fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// This requires at least one installed game; an empty list throws
		// IndexOutOfBoundsException.
		GamePI gamePI = owner.installedGames.get(0);
		PackageInfo packageInfo = gamePI.getPackageInfo();
		// appId is turned into a string by concatenating it with "".
		AppUtils.launchAppByPackage(owner.activity, packageInfo.packageName,
				owner.appName, owner.appId + "");
	}
}
