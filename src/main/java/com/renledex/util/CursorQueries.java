/*
 * Linear scans over a Cursor that look up a row by its appId, uri or _id column. The appId lookups
 * run only when lancher is true and return that row's appPackageName. One of them also appends the
 * row's appVersionCode to a buffer the caller passes in. The contains checks report whether any
 * row matches, and a scan that runs leaves the cursor on the match or past the end.
 */
package com.renledex.util;

import android.database.Cursor;

public class CursorQueries {

	private static final String logTag = LogUtil.makeLogTag(CursorQueries.class);

	public static String getPackageNameByAppId(boolean lancher, Cursor cursor,
			String appIdResult) {
		String packageName = null;
		// Returns null when lancher is false, the cursor is null or empty, or no appId matches; a
		// row with a null appId throws NullPointerException.
		if (lancher && cursor != null && cursor.moveToFirst()) {
			int appIdCol = cursor.getColumnIndex("appId");
			int appPackageNameCol = cursor.getColumnIndex("appPackageName");
			do {
				String appId = cursor.getString(appIdCol);
				if (appId.equals(appIdResult)) {
					packageName = cursor.getString(appPackageNameCol);
					break;
				}
			} while (cursor.moveToNext());
		}
		return packageName;
	}

	/**
	 * 查找appId对应的包名，并将其版本号追加到versionCodeResult
	 */
	public static String appendVersionCodeByAppId(boolean lancher,
			Cursor cursor, String appIdResult, StringBuffer versionCodeResult) {

		String packageName = null;
		if (lancher && cursor != null && cursor.moveToFirst()) {
			int appIdCol = cursor.getColumnIndex("appId");
			do {
				String appId = cursor.getString(appIdCol);
				if (appId.equals(appIdResult)) {
					int appPackageNameCol = cursor
							.getColumnIndex("appPackageName");
					int appVersionCodeCol = cursor
							.getColumnIndex("appVersionCode");
					// The buffer is appended to only on a match and stays unchanged when no row
					// matches.
					versionCodeResult.append(cursor
							.getString(appVersionCodeCol));
					LogUtil.info(logTag, "appVersionCode " + versionCodeResult);
					packageName = cursor.getString(appPackageNameCol);
					break;
				}
			} while (cursor.moveToNext());
		}
		return packageName;
	}

	/**
	 * 判断指定cursor中是否包含指定_id记录
	 * 
	 * @param cursor
	 * @param itemId
	 * @return
	 */
	public static boolean containsCursorId(Cursor cursor, long itemId) {
		boolean contains = false;
		if (cursor != null && !cursor.isClosed()) {
			// getColumnIndex gives -1 for a missing column rather than throwing, and unlike the
			// AppUtils versions nothing here catches a later failure.
			int idColumn = cursor.getColumnIndex("_id");
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				long id = cursor.getLong(idColumn);
				if (id == itemId) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	/**
	 * 判断指定cursor中是否包含指定URI记录
	 * 
	 * @param cursor
	 * @param uriText
	 * @return
	 */
	public static boolean containsCursorUri(Cursor cursor, String uriText) {
		boolean contains = false;
		if (cursor != null && !cursor.isClosed()) {
			int uriIndex = cursor.getColumnIndex("uri");
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				String uri = cursor.getString(uriIndex);
				if (uri.equals(uriText)) {
					contains = true;
					break;
				}
			}
		}
		return contains;
	}

}
