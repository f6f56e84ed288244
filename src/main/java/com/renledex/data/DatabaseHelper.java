/*
 * Opens one SQLite database, renledex_db at version 1, and creates the gift-bag code,
 * installed-app and App provider tables when the file is first made. Stores reach it through
 * getInstance, so they share one helper.
 */
package com.renledex.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库管理器
 */
public class DatabaseHelper extends SQLiteOpenHelper{
    private static DatabaseHelper instance = null;
    public DatabaseHelper(Context context) {
        // onCreate runs only when renledex_db does not yet exist.
        super(context, "renledex_db", null, 1);
       
    }
    
    /**
     * Synchronized so that two threads making the first call cannot each build a helper. Later
     * calls return the same instance whatever Context is passed.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) { 
            instance = new DatabaseHelper(context);
         }
        return instance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The stores' tables are created together on first open.
        db.execSQL(GiftbagCdKeyStore.createTableSql);
        db.execSQL(InstalledAppsStore.createTableSql);
        db.execSQL(com.renledex.provider.App.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
