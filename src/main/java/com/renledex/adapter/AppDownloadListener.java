/*
 * Click handler for the update button of an installed app that has no download record yet. It
 * forwards the captured url, id, picture and label to DownloadUtils.startDownload, along with the
 * adapter's context.
 */
package com.renledex.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.renledex.util.DownloadUtils;

class AppDownloadListener implements OnClickListener {
	final InstalledAppAdapter adapter;
	private final String appUrl;
	private final String appId;
	private final String appPic;
	private final String appName;

	AppDownloadListener(InstalledAppAdapter installedAppAdapter, String appUrl,
			String appId, String appPic, String appName) {
		super();
		adapter = installedAppAdapter;
		this.appUrl = appUrl;
		this.appId = appId;
		this.appPic = appPic;
		this.appName = appName;
	}

	@Override
	public void onClick(View v) {
		DownloadUtils.startDownload(adapter.context, appUrl,
				appId, appPic, appName);
	}
}
