package com.renledex.provider;

import android.net.Uri;

/**
 * The user's games: installed packages that the portal knows as games, kept in renledex_db's
 * games table and served by AppContentProvider.
 */
public final class App {

	public static final String AUTHORITY = "com.renledex.provider.app";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/installed_apps");

	/** The games table in renledex_db, created with the database (DatabaseHelper). */
	public static final String createTableSql = "create table games (_id integer PRIMARY KEY AUTOINCREMENT,appId varchar,appName varchar,appPic varchar,appUrl varchar,appSize varchar,appPackageName varchar UNIQUE,appVersionCode varchar,appVersionName varchar)";

	public static final String[] APP_PROJECTION = new String[] {
			"_id",
			"appId",
			"appName",
			"appPic",
			"appUrl",
			"appSize",
			"appPackageName",
			"appVersionCode",
			"appVersionName" };

	private App() {
	}
}
