/*
 * Snapshots the device's installed packages into the installed_apps table, writing every package
 * name in a single transaction on the shared database.
 */
package com.renledex.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * @类功能描述: 已安装APP信息
 */
public class InstalledAppsStore {
    
    /**
     * The package name is the primary key, so running the snapshot again replaces each existing
     * row instead of duplicating it.
     */
    public static String createTableSql = "create table installed_apps (_id varchar,appPackageName varchar PRIMARY KEY)";
    
    public static void saveInstalledApps(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        
        SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        for (int i = 0; i < packages.size(); i++) {
            // Each id is the clock reading in milliseconds at that step plus the loop index, so
            // ids within one run keep growing as long as the clock does not move back.
            insertApp(context, System.currentTimeMillis() + i, packages.get(i), sqLiteDatabase);
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        
    }
    
    private static void insertApp(Context context, long id, PackageInfo packageInfo,
            SQLiteDatabase sqLiteDatabase) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("appPackageName", packageInfo.packageName);
        sqLiteDatabase.replace("installed_apps", null, values);
    }
}
