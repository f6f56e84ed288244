/*
 * Click handler for a beta row's download button when a download record exists; it acts on the
 * status captured when the row was bound, not on a fresh query. Running pauses and paused resumes
 * the download id through the adapter's providerClient, and failed restarts it. Successful
 * launches the package if it is installed and otherwise opens the downloaded file at localUri.
 */
package com.renledex.adapter;

import android.app.DownloadManager;
import android.content.pm.PackageInfo;
import android.view.View;

import com.renledex.util.DownloadUtils;
import com.renledex.util.PackageUtils;

class DownloadActionListener implements View.OnClickListener {

	final BetaListAdapter adapter;
	private final int status;
	private final long id;
	private final PackageInfo info;
	private final String packageName;
	private final String localUri;

	DownloadActionListener(
			BetaListAdapter adapter, int status,
			long id, PackageInfo info, String packageName,
			String localUri) {
		this.adapter = adapter;
		this.status = status;
		this.id = id;
		this.info = info;
		this.packageName = packageName;
		this.localUri = localUri;
	}

	@Override
	public void onClick(View view) {
		switch (status) {
		case DownloadManager.STATUS_RUNNING:
			adapter.providerClient.pauseDownload(id);
			break;
		case DownloadManager.STATUS_PAUSED:
			adapter.providerClient.resumeDownload(id);
			break;
		case DownloadManager.STATUS_SUCCESSFUL:
			if (info != null) {
				PackageUtils.launchApp(adapter.context, packageName);
			} else {
				DownloadUtils.openDownloadedFile(adapter.context, localUri);
			}
			break;
		case DownloadManager.STATUS_FAILED:
			adapter.providerClient.restartDownload(id);
			break;
		// A pending download ignores the click, and so does any status not listed here.
		case DownloadManager.STATUS_PENDING:
			break;
		}

	}

}
