/*
 * Keeps the file attached to a message in db_message_file, as a network path and a local path.
 * insertFileRecord adds a row under a message id, and updateMessageId moves rows from one message
 * id to another. updateLocalPath sets where the file lies on the device, and getFileMessage reads
 * one row for an id.
 */
package com.renledex.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.chat.model.MessageFile;

public class MessageFileDao {
	public static MessageFile getFileMessage(Context context, String msgId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE, null, ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_MESSAGE_ID + " = ? ", new String[] { msgId }, null, null, null);

		// Returned with null fields when no row has this message id.
		MessageFile fileMessage = new MessageFile(); 
		
		if (cursor.moveToFirst()) {
			String localPath = cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_LOCAL_FILE_PATH));
			String netPath = cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_NET_FILE_PATH));
			
			fileMessage.setMessageId(msgId);
			fileMessage.setNetFilePath(netPath);
			fileMessage.setLocalFilePath(localPath);
		}

		cursor.close();
		db.close();
		return fileMessage;
	}
	
	public static void updateMessageId(Context context, String oldMessageId, String messageId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Each write in this class runs in its own transaction, which commits only because
		// setTransactionSuccessful comes before endTransaction.
		db.beginTransaction();
		
		ContentValues values = new ContentValues();
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_MESSAGE_ID , messageId);
		// Every row under oldMessageId is renamed, since message_id is not unique in this table.
		db.update(ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE, values,  ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_MESSAGE_ID + " =  ?", new String[] { oldMessageId});
		
		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();
	}

	public static void insertFileRecord(Context context, String url, String localPath, String messageId) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		
		ContentValues values = new ContentValues();
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_MESSAGE_ID , messageId);
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_NET_FILE_PATH , url);
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_LOCAL_FILE_PATH , localPath);
		// A plain insert with no unique key on message_id, so calling it twice for one message
		// leaves two rows, and getFileMessage reads only one of them.
		db.insert(ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE, null, values);
		
		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();
	}

	public static void updateLocalPath(Context context, String messageId, String localPath) {
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		
		ContentValues values = new ContentValues();
		values.put(ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_LOCAL_FILE_PATH, localPath);
		db.update(ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE, values,  ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_MESSAGE_ID + " =  ?", new String[] { messageId});
		
		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();
	}
}
