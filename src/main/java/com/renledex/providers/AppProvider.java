package com.renledex.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.renledex.providers.downloads.DownloadsContract;

import java.io.File;

/**
 * The app's download manager: queues files in the download provider and controls them by id.
 */
public class AppProvider {

	/**
	 * Columns of queryDownloads, named as the download buttons read them; status is reduced to
	 * 1 pending, 2 running, 4 paused, 8 successful and 16 failed.
	 */
	private static final String[] DOWNLOAD_COLUMNS = new String[] {
			"_id",
			DownloadsContract.COLUMN_URI,
			"CASE WHEN status = " + DownloadsContract.STATUS_PENDING + " THEN 1"
					+ " WHEN status = " + DownloadsContract.STATUS_RUNNING + " THEN 2"
					+ " WHEN status BETWEEN " + DownloadsContract.STATUS_PAUSED_BY_APP + " AND 196 THEN 4"
					+ " WHEN status = " + DownloadsContract.STATUS_SUCCESS + " THEN 8 ELSE 16 END AS status",
			"'file://' || _data AS local_uri",
			"total_bytes AS total_size",
			"current_bytes AS bytes_so_far" };

	private final ContentResolver resolver;
	private final String packageName;

	public AppProvider(ContentResolver resolver, String packageName) {
		this.resolver = resolver;
		this.packageName = packageName;
	}

	/** Returns the new download's id, or -1 if it could not be stored. */
	public long enqueue(DownloadRequest request) {
		Uri uri = resolver.insert(DownloadsContract.CONTENT_URI, request.toContentValues(packageName));
		return uri == null ? -1 : ContentUris.parseId(uri);
	}

	public Cursor queryDownloads(DownloadQuery query) {
		return resolver.query(DownloadsContract.CONTENT_URI, DOWNLOAD_COLUMNS, query.getSelection(),
				null, DownloadsContract.COLUMN_LAST_MODIFICATION + " DESC");
	}

	/** Stops a pending or running download; it keeps what it has fetched. */
	public void pauseDownload(long id) {
		setStatus(id, DownloadsContract.STATUS_PAUSED_BY_APP, "status IN (?, ?)",
				DownloadsContract.STATUS_PENDING, DownloadsContract.STATUS_RUNNING);
	}

	/** Continues a paused or failed download from the bytes it already has. */
	public void resumeDownload(long id) {
		setStatus(id, DownloadsContract.STATUS_PENDING, "status NOT IN (?, ?)",
				DownloadsContract.STATUS_RUNNING, DownloadsContract.STATUS_SUCCESS);
	}

	/** Fetches the file again from its first byte. */
	public void restartDownload(long id) {
		String path = getFilePath(id);
		if (path != null) {
			new File(path).delete();
		}
		ContentValues values = new ContentValues();
		values.put(DownloadsContract.COLUMN_STATUS, DownloadsContract.STATUS_PENDING);
		values.put(DownloadsContract.COLUMN_CURRENT_BYTES, 0);
		values.put(DownloadsContract.COLUMN_TOTAL_BYTES, -1);
		resolver.update(ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id), values, null, null);
	}

	/** Removes the record only; the file stays where it is. */
	public void removeDownload(long id) {
		resolver.delete(ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id), null, null);
	}

	/** Deletes the downloaded files and their records. */
	public void markDownloadsDeleted(long[] ids) {
		for (long id : ids) {
			String path = getFilePath(id);
			removeDownload(id);
			if (path != null) {
				new File(path).delete();
			}
		}
	}

	private void setStatus(long id, int status, String selection, int... fromStatuses) {
		String[] args = new String[fromStatuses.length];
		for (int i = 0; i < args.length; i++) {
			args[i] = String.valueOf(fromStatuses[i]);
		}
		ContentValues values = new ContentValues();
		values.put(DownloadsContract.COLUMN_STATUS, status);
		resolver.update(ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id), values, selection, args);
	}

	private String getFilePath(long id) {
		Cursor cursor = resolver.query(ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id),
				new String[] { DownloadsContract.COLUMN_DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}
}
