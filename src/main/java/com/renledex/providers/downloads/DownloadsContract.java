package com.renledex.providers.downloads;

import android.net.Uri;

/**
 * Table, columns and status codes of the app's download provider. The cursors of the download
 * lists read these raw columns; AppProvider.queryDownloads translates them for the buttons.
 */
public final class DownloadsContract {

	public static final String AUTHORITY = "com.renledex.downloads";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

	public static final String COLUMN_URI = "uri";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_MIME_TYPE = "mimetype";
	/** Where the caller asked for the file, as a file:// uri. */
	public static final String COLUMN_FILE_NAME_HINT = "hint";
	/** The path of the file actually written. */
	public static final String COLUMN_DATA = "_data";
	public static final String COLUMN_DESTINATION = "destination";
	public static final String COLUMN_VISIBLE_IN_DOWNLOADS_UI = "is_visible_in_downloads_ui";
	public static final String COLUMN_NOTIFICATION_PACKAGE = "notificationpackage";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_TOTAL_BYTES = "total_bytes";
	public static final String COLUMN_CURRENT_BYTES = "current_bytes";
	public static final String COLUMN_LAST_MODIFICATION = "lastmod";

	/** The file goes to the path given in the hint. */
	public static final int DESTINATION_FILE_URI = 4;

	public static final int STATUS_PENDING = 190;
	public static final int STATUS_RUNNING = 192;
	public static final int STATUS_PAUSED_BY_APP = 193;
	public static final int STATUS_SUCCESS = 200;
	/** A transfer that ended without a usable HTTP error code (network or file failure). */
	public static final int STATUS_HTTP_DATA_ERROR = 495;

	/** HTTP-style 4xx and 5xx codes are failures. */
	public static boolean isStatusError(int status) {
		return status >= 400 && status < 600;
	}

	private DownloadsContract() {
	}
}
