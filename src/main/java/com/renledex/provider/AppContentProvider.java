/*
 * Serves the games table of the shared DatabaseHelper database. Every call opens the writable
 * database through the helper singleton and ignores the uri, so selection and its arguments alone
 * pick the rows. Any write that changes at least one row notifies App.CONTENT_URI, which is the
 * uri that query cursors watch, so open lists reload.
 */
package com.renledex.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.renledex.data.DatabaseHelper;

/**
 * Serves App.CONTENT_URI from the games table.
 */
public class AppContentProvider extends ContentProvider {

	private static final String TABLE = "games";

	@Override
	public boolean onCreate() {
		return true;
	}

	private SQLiteDatabase database() {
		return DatabaseHelper.getInstance(getContext()).getWritableDatabase();
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/installed_app";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = database().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		// Cursors always watch App.CONTENT_URI, whatever uri was asked for, so each notifyChange
		// below refreshes them.
		cursor.setNotificationUri(getContext().getContentResolver(), App.CONTENT_URI);
		return cursor;
	}

	/** A row for a package already stored replaces it. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Because appPackageName is UNIQUE, replace deletes any row for the same package before
		// inserting; -1 means nothing was stored, and then no change is announced.
		if (database().replace(TABLE, null, values) == -1) {
			return null;
		}
		getContext().getContentResolver().notifyChange(App.CONTENT_URI, null);
		// The returned uri ends in the package name, not in the new row id.
		return Uri.withAppendedPath(App.CONTENT_URI, values.getAsString("appPackageName"));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = database().update(TABLE, values, selection, selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(App.CONTENT_URI, null);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = database().delete(TABLE, selection, selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(App.CONTENT_URI, null);
		}
		return count;
	}
}
