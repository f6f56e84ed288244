/*
 * Positive-button handler for the download prompt that DownloadUtils.startDownload shows off
 * Wi-Fi. It queues the download through enqueueDownload with the stored uri, file name, game uid
 * and game name, then cancels the dialog.
 */
package com.renledex.util;

import android.content.Context;
import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	
	private final String uri;
	
	private final String downloadFileName;
	
	private final String gameUid;
	
	private final String gameName;

	DownloadConfirmListener(Context context, String uri, String downloadFileName, String gameUid, String gameName) {
		this.context = context;
		this.uri = uri;
		this.downloadFileName = downloadFileName;
		this.gameUid = gameUid;
		this.gameName = gameName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownloadUtils.enqueueDownload(context, uri, downloadFileName, gameUid, gameName);
		dialog.cancel();
	}

}
