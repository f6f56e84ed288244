/*
 * Collects a source uri, an optional destination file and a description, and turns them into the
 * row that AppProvider.enqueue inserts into the download provider. Without a destination, no
 * title, destination or file hint is written.
 */
package com.renledex.providers;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;

import com.renledex.providers.downloads.DownloadsContract;

import java.io.File;

/**
 * One file to fetch, handed to AppProvider.enqueue.
 */
public class DownloadRequest {

	private final Uri uri;
	private File destination;
	private String description;

	public DownloadRequest(Uri uri) {
		this.uri = uri;
	}

	/**
	 * A subPath ending in '/' names a folder: the file takes the last segment of the source uri.
	 */
	public DownloadRequest setDestinationInExternalPublicDir(String dirType, String subPath) {
		File dir = Environment.getExternalStoragePublicDirectory(dirType);
		String name = uri.getLastPathSegment();
		if (subPath.endsWith("/")) {
			subPath += name == null ? "download" : name;
		}
		destination = new File(dir, subPath);
		return this;
	}

	public DownloadRequest setDescription(String description) {
		this.description = description;
		return this;
	}

	ContentValues toContentValues(String packageName) {
		ContentValues values = new ContentValues();
		values.put(DownloadsContract.COLUMN_URI, uri.toString());
		values.put(DownloadsContract.COLUMN_DESCRIPTION, description);
		values.put(DownloadsContract.COLUMN_NOTIFICATION_PACKAGE, packageName);
		if (destination != null) {
			values.put(DownloadsContract.COLUMN_TITLE, destination.getName());
			values.put(DownloadsContract.COLUMN_DESTINATION, DownloadsContract.DESTINATION_FILE_URI);
			// The hint carries a file uri; DownloadProvider.insert takes its path and makes it
			// unique before storing it as _data.
			values.put(DownloadsContract.COLUMN_FILE_NAME_HINT, Uri.fromFile(destination).toString());
		}
		return values;
	}
}
