/*
 * Keeps downloads in its own downloads.db and drives their fetching. insert and update stamp
 * lastmod, and any write whose values set status to pending calls startPending. startPending hands
 * each pending row that has no thread yet to a cached thread pool. The static started set is
 * shared by every provider instance and thread, so a row gets at most one DownloadThread at a
 * time. DownloadThread calls finished when it ends, which frees the id and scans again. An item
 * uri, one ending in a row id, is narrowed to that row by where and whereArgs.
 */
package com.renledex.providers.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The downloads table. A row inserted or set back to pending is fetched by a DownloadThread;
 * every change notifies CONTENT_URI so that open cursors refresh.
 */
public class DownloadProvider extends ContentProvider {

	private static final String TABLE = "downloads";

	/**
	 * A cached pool creates threads as needed, so all pending rows download at the same time with
	 * no cap.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/** Ids that have a DownloadThread queued or running. */
	private static final Set<Long> started = Collections.synchronizedSet(new HashSet<Long>());

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// total_bytes defaults to -1 for an unknown size and current_bytes to 0;
				// DownloadThread treats a total of zero or less as unknown.
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "uri TEXT, title TEXT, description TEXT, mimetype TEXT, hint TEXT, _data TEXT, "
						+ "destination INTEGER, is_visible_in_downloads_ui INTEGER DEFAULT 1, "
						+ "notificationpackage TEXT, status INTEGER, total_bytes INTEGER DEFAULT -1, "
						+ "current_bytes INTEGER DEFAULT 0, lastmod INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// isItem counts path segments: downloads/7 has two, so it names a single row.
		return isItem(uri) ? "vnd.android.cursor.item/download" : "vnd.android.cursor.dir/download";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
				whereArgs(uri, selectionArgs), null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), DownloadsContract.CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The copy keeps the columns added below out of the caller's ContentValues.
		values = new ContentValues(values);
		String hint = values.getAsString(DownloadsContract.COLUMN_FILE_NAME_HINT);
		if (hint != null && !values.containsKey(DownloadsContract.COLUMN_DATA)) {
			values.put(DownloadsContract.COLUMN_DATA, uniqueFile(Uri.parse(hint).getPath()));
		}
		// New rows default to pending, so a plain insert starts a download through changed.
		if (!values.containsKey(DownloadsContract.COLUMN_STATUS)) {
			values.put(DownloadsContract.COLUMN_STATUS, DownloadsContract.STATUS_PENDING);
		}
		// lastmod is in milliseconds; AppProvider sorts the download list by it, newest first.
		values.put(DownloadsContract.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		if (id == -1) {
			return null;
		}
		changed(values);
		return ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		values = new ContentValues(values);
		// Every update stamps lastmod, including the progress writes of DownloadThread.
		values.put(DownloadsContract.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
		int count = helper.getWritableDatabase().update(TABLE, values, where(uri, selection),
				whereArgs(uri, selectionArgs));
		if (count > 0) {
			changed(values);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(TABLE, where(uri, selection),
				whereArgs(uri, selectionArgs));
		if (count > 0) {
			// With null values, a delete only notifies and never starts a thread.
			changed(null);
		}
		return count;
	}

	/**
	 * Threads start only when the written values themselves set status to pending.
	 * AppProvider.resumeDownload does that, while a progress write of current_bytes alone only
	 * notifies.
	 */
	private void changed(ContentValues values) {
		Context context = getContext();
		context.getContentResolver().notifyChange(DownloadsContract.CONTENT_URI, null);
		Integer status = values == null ? null : values.getAsInteger(DownloadsContract.COLUMN_STATUS);
		if (status != null && status == DownloadsContract.STATUS_PENDING) {
			startPending(context);
		}
	}

	/**
	 * Starts a DownloadThread for each pending row that has none yet. A thread calls this again
	 * when it ends, so a row resumed while its old thread was still stopping gets a new one.
	 */
	static void startPending(Context context) {
		Cursor cursor = context.getContentResolver().query(DownloadsContract.CONTENT_URI,
				new String[] { "_id" }, DownloadsContract.COLUMN_STATUS + " = ?",
				new String[] { String.valueOf(DownloadsContract.STATUS_PENDING) }, null);
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			long id = cursor.getLong(0);
			// add returns false for an id that already has a thread, so overlapping scans never
			// start a second one.
			if (started.add(id)) {
				// The application context outlives the caller, which the thread may do.
				executor.execute(new DownloadThread(context.getApplicationContext(), id));
			}
		}
		cursor.close();
	}

	/**
	 * Called from the finally block of DownloadThread. Removing the id before rescanning lets a
	 * row that was set back to pending while that thread ran start again.
	 */
	static void finished(Context context, long id) {
		started.remove(id);
		startPending(context);
	}

	private static boolean isItem(Uri uri) {
		return uri.getPathSegments().size() > 1;
	}

	private static String where(Uri uri, String selection) {
		if (!isItem(uri)) {
			return selection;
		}
		// Example: .../downloads/7 with "status IN (?, ?)" becomes "_id = ? AND (status IN (?,
		// ?))"; the parentheses keep an OR in the selection from escaping the id test.
		return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
	}

	private static String[] whereArgs(Uri uri, String[] selectionArgs) {
		if (!isItem(uri)) {
			return selectionArgs;
		}
		int extra = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[extra + 1];
		// The id comes first to match the leading "_id = ?", and the caller's arguments follow it.
		args[0] = uri.getLastPathSegment();
		if (extra > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, extra);
		}
		return args;
	}

	/** name.apk, then name-1.apk, name-2.apk... for the first path that no file or row holds yet. */
	private String uniqueFile(String path) {
		SQLiteDatabase db = helper.getReadableDatabase();
		File file = new File(path);
		int dot = file.getName().lastIndexOf('.');
		// dot > 0 keeps a name that starts with a dot whole, with no extension.
		String base = dot > 0 ? file.getName().substring(0, dot) : file.getName();
		String ext = dot > 0 ? file.getName().substring(dot) : "";
		// Each try is built from the original base, so the names go game-1.apk, then game-2.apk,
		// never game-1-1.apk. The check looks at both the disk and the _data column, so two queued
		// rows cannot share a file before either one exists.
		for (int i = 1; file.exists() || DatabaseUtils.queryNumEntries(db, TABLE,
				DownloadsContract.COLUMN_DATA + " = ?", new String[] { file.getPath() }) > 0; i++) {
			file = new File(file.getParentFile(), base + "-" + i + ext);
		}
		return file.getPath();
	}
}
