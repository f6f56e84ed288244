package com.renledex.providers;

import com.renledex.providers.downloads.DownloadsContract;

/**
 * Which downloads AppProvider.queryDownloads returns: all of them, or only those shown in the
 * downloads list.
 */
public class DownloadQuery {

	private boolean onlyVisible;

	public DownloadQuery setOnlyIncludeVisibleInDownloadsUi(boolean value) {
		onlyVisible = value;
		return this;
	}

	String getSelection() {
		return onlyVisible ? DownloadsContract.COLUMN_VISIBLE_IN_DOWNLOADS_UI + " != 0" : null;
	}
}
