/*
 * Records room tag bindings in chatroom_bind and answers whether a tag is bound. Each call opens
 * and closes its own database.
 */
package com.renledex.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.UUID;

public class ChatRoomBindDao {

	public static void saveBindings(Context context, List<String> bindings) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		// One transaction makes the whole list commit together, through setTransactionSuccessful
		// before endTransaction.
		db.beginTransaction();

		for (int i = 0; i < bindings.size(); i++) {
			ContentValues values = new ContentValues();
			// A fresh UUID key for each row means replace never meets an existing row, so saving a
			// tag twice stores it twice.
			values.put(ChatDatabaseHelper.TABLE_CHAT_ROOM_BIND_COLUMN_ID, UUID.randomUUID().toString());
			values.put(ChatDatabaseHelper.TABLE_CHAT_ROOM_BIND_COLUMN_TAG, bindings.get(i));
			db.replace(ChatDatabaseHelper.TABLE_CHAT_ROOM_BIND, null, values);
		}

		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();
	}

	public static boolean isBound(Context context, String tag) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(ChatDatabaseHelper.TABLE_CHAT_ROOM_BIND, null, ChatDatabaseHelper.TABLE_CHAT_ROOM_BIND_COLUMN_TAG + " = ? ", new String[] { tag }, null, null, null);

		boolean result = false;
		// True as soon as one row matches, so duplicate rows do not change the answer.
		if (cursor.moveToFirst()) {
			result = true;
		}
		cursor.close();
		db.close();
		
		return result;
	}
}
