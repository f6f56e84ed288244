/*
 * Caches chat rooms in the chatroom table and looks them up by id or by tag. Each call opens and
 * closes its own database, and a lookup with no match returns empty strings rather than null.
 */
package com.renledex.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.bean.Guild;
import com.renledex.chat.model.RoomInfo;

import java.util.List;

public class ChatRoomDao {

	public static String getRoomName(Context context, String roomId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor c = db.query (ChatDatabaseHelper.TABLE_CHAT_ROOM, null, ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_ID + " = ? ", new String[] { roomId }, null, null, null);
		// Returned unchanged when no room has this id.
		String result = "";
		if (c.moveToFirst()) {
			result = c.getString(c.getColumnIndex(ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_NAME));
		} 
		c.close();
		db.close();
		
		return result;
	}

	public static void saveRooms(Context context, List<Guild> rooms) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		// The whole list is written in one transaction, which commits only because
		// setTransactionSuccessful comes before endTransaction.
		db.beginTransaction();
		
		for (int i = 0; i < rooms.size(); i++) {
			Guild room = rooms.get(i);
			ContentValues values = new ContentValues();
			// The room id is the primary key, so replace overwrites a room saved before instead of
			// adding a second row.
			values.put(ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_ID, room.getGid());
			values.put(ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_NAME, room.getName());
			values.put(ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_PIC, room.getAvatar());
			values.put(ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_TAG, room.getTag());
			db.replace(ChatDatabaseHelper.TABLE_CHAT_ROOM, null, values);
		}

		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();
	}

	public static RoomInfo findRoomByTag(Context context, String tag) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(ChatDatabaseHelper.TABLE_CHAT_ROOM, null, ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_TAG + " = ? ", new String[] { tag }, null, null, null);
		// Starts with the empty strings from RoomInfo's defaults. Tag is not unique, so when
		// several rows match, the first row the query returns wins.
		RoomInfo room = new RoomInfo();
		
		if (cursor.moveToFirst()) {
			room.setRoomId(cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_ID)));
			room.setRoomName(cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_NAME)));
		}
		
		cursor.close();
		db.close();
		return room;
	}
}
