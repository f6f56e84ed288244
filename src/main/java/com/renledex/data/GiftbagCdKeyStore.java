/*
 * Stores claimed gift-bag codes in the applyed_cd_key table of the shared database. saveAll writes
 * a batch in one transaction, queryAll reads the rows newest first and getLatestTime gives the
 * largest get_time. Rows can be deleted one at a time or all at once.
 */
package com.renledex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.bean.GuildGiftbagApplyedBean;

import java.util.List;

/**
 * 已领取礼包CdKey数据操作
 */
public class GiftbagCdKeyStore {
    
    /**
     * _id is the primary key, so saving a bean whose id is already stored replaces that row
     * instead of adding a second one.
     */
    public static String createTableSql = "create table applyed_cd_key (_id varchar PRIMARY KEY,title varchar,logo varchar,card_no varchar,get_time varchar)";
    
    /**
     * The caller must close the returned cursor. get_time is varchar, so the descending order
     * compares the values as text.
     */
    public static Cursor queryAll(Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        return sqLiteDatabase.rawQuery("select * from applyed_cd_key order by get_time DESC", null);
    }
    
    private static void insert(Context ctx, GuildGiftbagApplyedBean guildGiftbagApplyedBean, SQLiteDatabase sqLiteDatabase) {
        ContentValues values = new ContentValues();
        values.put("_id", guildGiftbagApplyedBean.getId());
        values.put("title", guildGiftbagApplyedBean.getTitle());
        values.put("logo", guildGiftbagApplyedBean.getLogo());
        values.put("card_no", guildGiftbagApplyedBean.getCDKey());
        values.put("get_time", guildGiftbagApplyedBean.getTime());
        sqLiteDatabase.replace("applyed_cd_key", null, values);
    }
    
    public static void deleteById(Context cxt, String id) {
        SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(cxt).getWritableDatabase();
        sqLiteDatabase.delete("applyed_cd_key", "_id = ?", new String[]{ 
            id
        });
    }
    
    /**
     * The whole batch commits once setTransactionSuccessful runs. Each bean goes through replace,
     * so a duplicate id overwrites the older row.
     */
    public static void saveAll(Context ctx, List<GuildGiftbagApplyedBean> guildGiftbagApplyedBeans) {
        SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        for (int i = 0; i < guildGiftbagApplyedBeans.size(); i++) {
            insert(ctx, guildGiftbagApplyedBeans.get(i), sqLiteDatabase);
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }
    
    public static String getLatestTime(Context ctx) {
        SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        // max on an empty table still returns one row, holding null, so the method then returns
        // null rather than the empty default.
        Cursor cursor = sqLiteDatabase.rawQuery("select max(get_time) from applyed_cd_key", null);
        String time = "";
        if(cursor != null && cursor.moveToFirst()) {
            time = cursor.getString(0);
        }
        cursor.close();
        return time;
    }
    
    public static void clearAll(Context ctx) {
        SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        sqLiteDatabase.delete("applyed_cd_key", null, null);
    }
}
