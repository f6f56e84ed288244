/*
 * Stores chat messages in db_message and reads them back per room. Each save passes the send time
 * through resolveSyncTime, which keeps a time only when it is more than three minutes after the
 * room's latest stored time and otherwise stores 0. The is_unread flag is written from the
 * message, tested by hasUnread and cleared for the whole room by markRead. Every method opens its
 * own helper, and all but queryMessages close the database before returning.
 */
package com.renledex.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.chat.model.ChatMessage;
import com.renledex.util.LoginStore;

public class MessageDao {
	
	/**
	 * Compares against the largest time already stored for the room; a stored 0 does not raise a
	 * positive maximum. With the 180000 window (three minutes in milliseconds): latest 1,000,000
	 * and message 1,100,000 give a gap of 100,000, so 0 is stored. Message 1,200,000 gives a gap
	 * of 200,000 and keeps its time. A message older than the latest has a negative gap and also
	 * gets 0.
	 */
	private static long resolveSyncTime(Context context, String roomId, long messageTime) {
		long lastTime = getLatestTime(context, roomId);
		
		if (messageTime - lastTime <= 1000 * 60 * 3) {
			return 0l;
		}
		
		return messageTime;
	}

	/**
	 * Returns an open cursor ordered by _id, which is insertion order. The database is left open
	 * so the cursor stays readable, and the caller must close the cursor.
	 */
	public static Cursor queryMessages(Context context, String roomId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		return db.query(
				ChatDatabaseHelper.TABLE_DB_MESSAGE,
				null,
				ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ROOM_ID + " = ? ",
				new String[] { roomId },
				null,
				null,
				ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ID
		);
	}

	public static void saveMessage(Context context, ChatMessage message) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		// replace settles a clash on the (message_id, room_id) pair by deleting the old row and
		// inserting a new one. A re-saved message therefore gets a new _id, moves to the end of
		// the order and takes the new is_unread value.
		db.replace(ChatDatabaseHelper.TABLE_DB_MESSAGE, null, toValues(context, message));
		db.close();
	}

	public static void updateMessageTime(Context context, String roomId, String messageId, String netMessageId, long time) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_MESSAGE_ID, netMessageId);
		// The time is resolved against the room's current maximum before the update runs. The
		// where clause matches message_id alone, so rows with that id in every room get the new id
		// and time.
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_TIME, resolveSyncTime(context, roomId, time));
		db.update(ChatDatabaseHelper.TABLE_DB_MESSAGE,
				values, 
				ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_MESSAGE_ID + " = ? ", 
				new String[] {messageId});
		db.close();
	}
	
	private static ContentValues toValues(Context context, ChatMessage message) {
		ContentValues values = new ContentValues();
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_MESSAGE_ID, message.getMessageId());
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_UID, message.getUid());
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_NAME, message.getUsername());
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_IMAGE, message.getHeadImg());
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_CONTENT, message.getContent());
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_CONTENT_TYPE, message.getContentType());
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_IS_UNREAD, message.getUnread());
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_TIME, resolveSyncTime(context, message.getRoomId(), message.getSendTime()));
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ROOM_ID, message.getRoomId());

		return values;
	}

	public static ChatMessage getMessage(Context context, String messageId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(ChatDatabaseHelper.TABLE_DB_MESSAGE, null, ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_MESSAGE_ID + " = ? ", new String[] { messageId }, null, null, null);
		ChatMessage message = new ChatMessage();
		
		if (cursor.moveToFirst()) {
			// Only the row id, room, content, type and time come from the row. The sender id,
			// nickname and avatar are the logged-in user's, taken from LoginStore, and unread is
			// 0. With no match, the empty ChatMessage created above is returned.
			message = new ChatMessage(
					cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ID)),
					messageId,
					LoginStore.getUserId(context),
					LoginStore.getNickname(context),
					LoginStore.getAvatar(context),
					cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ROOM_ID)),
					cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_CONTENT)),
					cursor.getInt(cursor.getColumnIndex(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_CONTENT_TYPE)),
					cursor.getLong(cursor.getColumnIndex(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_TIME)),
					"0",
					0);
		}

		cursor.close();
		db.close();
		return message;
	}

	/**
	 * Deletes by the local autoincrement _id, not by message_id.
	 */
	public static void deleteMessage(Context context, String id) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		db.delete(ChatDatabaseHelper.TABLE_DB_MESSAGE ,
				ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ID + " = ? ",
				new String[] { id });
		
		db.close();
	}

	public static long getLatestTime(Context context, String roomId) {
		long result = 0;
		
		SQLiteDatabase db = new ChatDatabaseHelper(context).getReadableDatabase();
		// An aggregate without GROUP BY yields exactly one row even for a room with no messages,
		// where max is NULL, so moveToFirst always succeeds here.
		Cursor cursor = db.query(ChatDatabaseHelper.TABLE_DB_MESSAGE, new String[]{"max(" + ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_TIME + ") as " + ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_TIME}, ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ROOM_ID + " = ? ", new String[] { roomId }, null, null, null);
		
		if (cursor.moveToFirst()) {
			result = cursor.getLong(cursor.getColumnIndex(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_TIME));
		}
		
		cursor.close();
		db.close();
		return result;
	}

	public static boolean hasUnread(Context context, String roomId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		
		// In SQLite, == means the same as =; a single unread row in the room makes the result
		// true.
		Cursor cursor = db.query(ChatDatabaseHelper.TABLE_DB_MESSAGE,
				null,
				ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ROOM_ID + " = ? AND " + ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_IS_UNREAD + " == 1",
				new String[] { roomId },
				null,
				null,
				null);
		boolean result = false;
		
		if (cursor.moveToFirst()) {
			result = true;
		}
		
		cursor.close();
		db.close();
		return result;
	}

	public static void markRead(Context context, String roomId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Clears the flag on every message of the room, read or not, in one update.
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_IS_UNREAD, 0);
		
		db.update(ChatDatabaseHelper.TABLE_DB_MESSAGE,
				values, 
				ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ROOM_ID + " = ? ", 
				new String[] {roomId});
		
		db.close();
	}
}
