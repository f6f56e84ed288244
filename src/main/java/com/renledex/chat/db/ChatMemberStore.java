package com.renledex.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.bean.Guild;
import com.renledex.util.LoginStore;

import java.util.List;
import java.util.UUID;

/**
 * Which chat rooms (one per guild, keyed by guild id) the logged-in user belongs to.
 */
public class ChatMemberStore {

	/**
	 * Makes the user's memberships exactly the given guilds: rows for rooms the user has left are
	 * removed, and the (room, user) unique key keeps each pair once. All in one transaction.
	 */
	public static void syncGuilds(Context context, List<Guild> guilds) {
		String uid = LoginStore.getUid(context);
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();

		db.delete(ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID,
				ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID_COLUMN_USRID + " = ? ", new String[] { uid });
		for (int i = 0; i < guilds.size(); i++) {
			ContentValues values = new ContentValues();
			values.put(ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID_COLUMN_ID, UUID.randomUUID().toString());
			values.put(ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID_COLUMN_TOROOMID, guilds.get(i).getGid());
			values.put(ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID_COLUMN_USRID, uid);
			db.replace(ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID, null, values);
		}

		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();
	}
}
