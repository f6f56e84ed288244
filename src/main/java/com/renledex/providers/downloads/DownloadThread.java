/*
 * Runs on the provider's pool for one row id. It reads the row's url, file and total, claims the
 * row by switching it from pending to running, then streams the response into the file. The row's
 * status is the only channel between this thread and AppProvider: writes are conditional on
 * status, so a row changed elsewhere matches nothing and the thread stops. The last write records
 * success, an HTTP error code or a data error, and DownloadProvider.finished always runs.
 */
package com.renledex.providers.downloads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one pending row over HTTP into its file, resuming after the bytes the file already
 * holds. Progress is written about twice a second; each write only touches a row
 * that is still running, so a pause or a removal stops the transfer at the next write.
 */
class DownloadThread implements Runnable {

	private static final String RUNNING_ONLY = DownloadsContract.COLUMN_STATUS + " = ?";

	private final Context context;
	private final long id;
	private final Uri row;
	private final String[] runningArgs = { String.valueOf(DownloadsContract.STATUS_RUNNING) };

	DownloadThread(Context context, long id) {
		this.context = context;
		this.id = id;
		row = ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id);
	}

	@Override
	public void run() {
		try {
			download();
		} finally {
			// The finally block frees the id in the started set even after an early return or an
			// exception; otherwise the row could never be started again.
			DownloadProvider.finished(context, id);
		}
	}

	private void download() {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(row, new String[] { DownloadsContract.COLUMN_URI,
				DownloadsContract.COLUMN_DATA, DownloadsContract.COLUMN_TOTAL_BYTES }, null, null, null);
		if (cursor == null) {
			return;
		}
		if (!cursor.moveToFirst()) {
			cursor.close();
			return;
		}
		String url = cursor.getString(0);
		File file = new File(cursor.getString(1));
		long total = cursor.getLong(2);
		cursor.close();

		ContentValues values = new ContentValues();
		values.put(DownloadsContract.COLUMN_STATUS, DownloadsContract.STATUS_RUNNING);
		// A row that is no longer pending, for example paused or removed since it was queued, is
		// left alone.
		if (resolver.update(row, values, DownloadsContract.COLUMN_STATUS + " = ?",
				new String[] { String.valueOf(DownloadsContract.STATUS_PENDING) }) == 0) {
			return;
		}
		// The file is a valid prefix: it may hold more than the last progress write.
		long current = file.length();

		int status = DownloadsContract.STATUS_SUCCESS;
		boolean stopped = false;
		HttpURLConnection connection = null;
		OutputStream out = null;
		try {
			// A file that already holds the known total skips the request; status stays success,
			// and the last write records the file length.
			if (total <= 0 || current < total) {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(20000);
				connection.setReadTimeout(20000);
				if (current > 0) {
					// Example: a 4096-byte file sends "bytes=4096-".
					connection.setRequestProperty("Range", "bytes=" + current + "-");
				}
				int code = connection.getResponseCode();
				if (code >= 400) {
					// A code from 400 to 599 is stored as the status itself, so 404 is stored as
					// 404; higher codes become a data error.
					status = code < 600 ? code : DownloadsContract.STATUS_HTTP_DATA_ERROR;
				} else {
					// Any success other than 206 carries the whole file, so counting starts again
					// from zero and the file is overwritten, because append is false at the
					// FileOutputStream.
					if (code != HttpURLConnection.HTTP_PARTIAL) {
						current = 0;
					}
					long length = connection.getContentLengthLong();
					// Example: current 4096 plus a Content-Length of 6000 gives a total of 10096;
					// an unknown length stores -1.
					total = length < 0 ? -1 : current + length;
					values.clear();
					values.put(DownloadsContract.COLUMN_TOTAL_BYTES, total);
					values.put(DownloadsContract.COLUMN_CURRENT_BYTES, current);
					values.put(DownloadsContract.COLUMN_MIME_TYPE, connection.getContentType());
					// If the row was paused or removed after it was claimed, the thread returns
					// before it touches the file.
					if (resolver.update(row, values, RUNNING_ONLY, runningArgs) == 0) {
						return;
					}
					file.getParentFile().mkdirs();
					out = new FileOutputStream(file, current > 0);
					InputStream in = connection.getInputStream();
					byte[] buffer = new byte[8192];
					long lastUpdate = System.currentTimeMillis();
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
						current += count;
						// A progress write happens at most every 500 ms and doubles as the stop
						// check, so a pause takes effect at the next such write.
						if (System.currentTimeMillis() - lastUpdate > 500) {
							lastUpdate = System.currentTimeMillis();
							values.clear();
							values.put(DownloadsContract.COLUMN_CURRENT_BYTES, current);
							if (resolver.update(row, values, RUNNING_ONLY, runningArgs) == 0) {
								stopped = true;
								break;
							}
						}
					}
				}
			}
		} catch (IOException e) {
			// Network and file errors both become a data error; the partial file stays on disk, so
			// a later resume continues after its bytes.
			status = DownloadsContract.STATUS_HTTP_DATA_ERROR;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					status = DownloadsContract.STATUS_HTTP_DATA_ERROR;
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		values.clear();
		values.put(DownloadsContract.COLUMN_CURRENT_BYTES, current);
		if (stopped) {
			// Paused: show what the file holds.
			resolver.update(row, values, DownloadsContract.COLUMN_STATUS + " = ?",
					new String[] { String.valueOf(DownloadsContract.STATUS_PAUSED_BY_APP) });
			return;
		}
		values.put(DownloadsContract.COLUMN_STATUS, status);
		if (status == DownloadsContract.STATUS_SUCCESS) {
			// On success, the total becomes the bytes received, which replaces an unknown -1.
			values.put(DownloadsContract.COLUMN_TOTAL_BYTES, current);
		}
		// The write is conditional on running, so a status changed elsewhere after the loop ended
		// is not overwritten.
		resolver.update(row, values, RUNNING_ONLY, runningArgs);
	}
}
