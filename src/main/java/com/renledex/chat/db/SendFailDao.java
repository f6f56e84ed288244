/*
 * Tracks messages whose send failed, as rows in db_message_send_fail. markSendFailed adds a row,
 * clearSendFailed removes them, and isSendFailed tests whether one exists.
 */
package com.renledex.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

public class SendFailDao {
	public static void markSendFailed(Context context, String messageId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// A random UUID key means replace never collides. Marking one message twice adds two rows,
		// and clearSendFailed deletes all of them.
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_SEND_FAIL_COLUMN_ID, UUID.randomUUID().toString());
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_SEND_FAIL_COLUMN_MESSAGE_ID, messageId);
		db.replace(ChatDatabaseHelper.TABLE_DB_MESSAGE_SEND_FAIL,
				null,
				values);
		
		db.close();
	}

	public static void clearSendFailed(Context context, String messageId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		db.delete(ChatDatabaseHelper.TABLE_DB_MESSAGE_SEND_FAIL,
				ChatDatabaseHelper.TABLE_DB_MESSAGE_SEND_FAIL_COLUMN_MESSAGE_ID + " = ? ",
				new String[] { messageId });
		
		db.close();
	}

	public static boolean isSendFailed(Context context, String messageId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(ChatDatabaseHelper.TABLE_DB_MESSAGE_SEND_FAIL,
				null,
				ChatDatabaseHelper.TABLE_DB_MESSAGE_SEND_FAIL_COLUMN_MESSAGE_ID + " = ? ",
				new String[] { messageId },
				null,
				null,
				null);
		// True when at least one row names this message id.
		boolean result = cursor.moveToFirst();
		
		cursor.close();
		db.close();
		return result;
	}
}
