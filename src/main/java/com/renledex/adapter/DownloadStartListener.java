/*
 * Click handler for a beta row's Download button when no download record exists. It starts a
 * download of url through DownloadUtils with the app id, picture URL and name. It then passes the
 * download-record URL to HttpUtils.getAndLog.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.DownloadUtils;
import com.renledex.util.HttpUtils;

class DownloadStartListener implements View.OnClickListener {
	final BetaListAdapter adapter;
	private final String url;
	private final String appId;
	private final String pictureUrl;
	private final String appName;
	private final String downloadRecord;

	DownloadStartListener(
			BetaListAdapter adapter, String url,
			String appId, String pictureUrl, String appName,
			String downloadRecord) {
		this.adapter = adapter;
		this.url = url;
		this.appId = appId;
		this.pictureUrl = pictureUrl;
		this.appName = appName;
		this.downloadRecord = downloadRecord;
	}

	@Override
	public void onClick(View v) {
		// String.valueOf turns a null appId into the text "null" instead of passing null.
		DownloadUtils.startDownload(adapter.context, url, String.valueOf(appId),
				pictureUrl, appName);
		HttpUtils.getAndLog(downloadRecord);
	}

}
