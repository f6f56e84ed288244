/*
 * Defines the chat store's SQLite schema in chatroom.db at version 1 and creates its six tables
 * the first time the file is opened: rooms, room tag bindings, room-to-user pairs, messages,
 * message files and failed sends. The DAO classes in this package each build a new helper per
 * call. They name tables and columns only through the public constants below, so a rename here
 * changes their SQL too. The create statements use the same constants, so the schema and the
 * queries stay in step.
 */
package com.renledex.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "chatroom.db";
	/**
	 * Rooms are keyed by _id. ChatRoomDao stores the room id there, so replace overwrites a saved
	 * room instead of adding a second row.
	 */
	private static final String DATABASE_CREATE_CHAT_ROOM = "create table "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM + " ( "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_ID + " VARCHAR PRIMARY KEY , "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_NAME + " VARCHAR , "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_PIC + " VARCHAR , "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM_COLUMN_TAG + " VARCHAR "
			+ ") ";
	
	/**
	 * Binding rows get random UUID keys from ChatRoomBindDao. chatRoom_tag has no unique
	 * constraint, so one tag can be stored more than once.
	 */
	private static final String DATABASE_CREATE_CHAT_ROOM_BIND = "create table "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM_BIND + " ( "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM_BIND_COLUMN_ID + " VARCHAR PRIMARY KEY , "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM_BIND_COLUMN_TAG + " VARCHAR "
			+ ") ";

	/**
	 * The UNIQUE pair (chatroom_id, usrid) allows each user once per room whatever the _id. A
	 * plain insert of a repeated pair fails, while a replace removes the older row.
	 */
	private static final String DATABASE_CREATE_TABLE_CHAT_ROOM_TO_USRID = "create table "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID + " ( "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID_COLUMN_ID + " VARCHAR PRIMARY KEY , "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID_COLUMN_TOROOMID + " VARCHAR , "
			+ ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID_COLUMN_USRID + " VARCHAR, UNIQUE "
			+ " (" + ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID_COLUMN_TOROOMID + " , " + ChatDatabaseHelper.TABLE_CHAT_ROOM_TO_USRID_COLUMN_USRID + "))"
			+ " ";

	/**
	 * Messages get an autoincrement _id that sets their order. UNIQUE (message_id, room_id) lets
	 * one message id occur in several rooms, while a second save in the same room replaces the
	 * first. is_unread is 0 when no value is given.
	 */
	private static final String DATABASE_CREATE_TABLE_DB_MESSAGE_COLUMN_ID = "create table "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE + " ( "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_MESSAGE_ID + " VARCHAR , "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_UID + " VARCHAR , "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_NAME + " VARCHAR , "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_IMAGE + " VARCHAR , "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_CONTENT + " VARCHAR , "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_CONTENT_TYPE + " VARCHAR , "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_IS_UNREAD + " INT DEFAULT 0, "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_TIME + " BIGINT , "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ROOM_ID + " VARCHAR ,"
				+ "UNIQUE (" + ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_MESSAGE_ID + " , " + ChatDatabaseHelper.TABLE_DB_MESSAGE_COLUMN_ROOM_ID + ")"
			+ ") ";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file; raising it makes
	 * existing installs run onUpgrade instead of onCreate.
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * message_id is not unique here, so several file rows can belong to one message.
	 */
	private static final String DATABASE_CREATE_TABLE_DB_MESSAGE_FILE = "create table "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE + " ( "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_MESSAGE_ID + " VARCHAR , "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_NET_FILE_PATH + " VARCHAR , "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_FILE_COLUMN_LOCAL_FILE_PATH + " VARCHAR "
			+ ") "
			;
	
	/**
	 * Rows are keyed by random UUIDs from SendFailDao, so one message_id may repeat.
	 */
	private static final String DATABASE_CREATE_TABLE_DB_MESSAGE_SEND_FAIL = "create table "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_SEND_FAIL + " ( "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_SEND_FAIL_COLUMN_ID + " VARCHAR PRIMARY KEY, "
			+ ChatDatabaseHelper.TABLE_DB_MESSAGE_SEND_FAIL_COLUMN_MESSAGE_ID + " VARCHAR "
			+ ") ";

	public static final String TABLE_CHAT_ROOM = "chatroom";
	public static final String TABLE_CHAT_ROOM_COLUMN_ID = "_id";
	public static final String TABLE_CHAT_ROOM_COLUMN_NAME = "name";
	public static final String TABLE_CHAT_ROOM_COLUMN_PIC = "pic";
	public static final String TABLE_CHAT_ROOM_COLUMN_TAG = "tag";

	public static final String TABLE_CHAT_ROOM_BIND = "chatroom_bind";
	public static final String TABLE_CHAT_ROOM_BIND_COLUMN_ID = "_id";
	public static final String TABLE_CHAT_ROOM_BIND_COLUMN_TAG = "chatRoom_tag";

	public static final String TABLE_CHAT_ROOM_TO_USRID = "chatroom_to_usrid";
	public static final String TABLE_CHAT_ROOM_TO_USRID_COLUMN_ID = "_id";
	public static final String TABLE_CHAT_ROOM_TO_USRID_COLUMN_TOROOMID = "chatroom_id";
	public static final String TABLE_CHAT_ROOM_TO_USRID_COLUMN_USRID = "usrid";
	
	public static final String TABLE_DB_MESSAGE = "db_message";
	public static final String TABLE_DB_MESSAGE_COLUMN_ID = "_id";
	public static final String TABLE_DB_MESSAGE_COLUMN_MESSAGE_ID = "message_id";
	public static final String TABLE_DB_MESSAGE_COLUMN_UID = "uid";
	public static final String TABLE_DB_MESSAGE_COLUMN_NAME = "name";
	public static final String TABLE_DB_MESSAGE_COLUMN_IMAGE = "pic";
	public static final String TABLE_DB_MESSAGE_COLUMN_CONTENT = "content";
	public static final String TABLE_DB_MESSAGE_COLUMN_CONTENT_TYPE = "content_type";
	/**
	 * Holds the value from MessageDao.resolveSyncTime, so it is 0 for messages that come soon
	 * after the previous stored timestamp.
	 */
	public static final String TABLE_DB_MESSAGE_COLUMN_TIME = "time";
	/**
	 * 1 marks a message unread, as tested by MessageDao.hasUnread; markRead sets it back to 0.
	 */
	public static final String TABLE_DB_MESSAGE_COLUMN_IS_UNREAD = "is_unread";
	public static final String TABLE_DB_MESSAGE_COLUMN_ROOM_ID = "room_id";
	
	public static final String TABLE_DB_MESSAGE_FILE = "db_message_file";
	public static final String TABLE_DB_MESSAGE_FILE_COLUMN_ID = "_id";
	public static final String TABLE_DB_MESSAGE_FILE_COLUMN_MESSAGE_ID = "message_id";
	public static final String TABLE_DB_MESSAGE_FILE_COLUMN_NET_FILE_PATH = "net_file_path";
	public static final String TABLE_DB_MESSAGE_FILE_COLUMN_LOCAL_FILE_PATH = "local_file_path";
	
	public static final String TABLE_DB_MESSAGE_SEND_FAIL = "db_message_send_fail";
	public static final String TABLE_DB_MESSAGE_SEND_FAIL_COLUMN_ID = "_id";
	public static final String TABLE_DB_MESSAGE_SEND_FAIL_COLUMN_MESSAGE_ID = "message_id";

	/**
	 * A null factory means the default cursor. The file is opened only on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public ChatDatabaseHelper(Context context) {
		super(context, DATABASE_NAME , null, DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper runs this inside a transaction, so if one statement fails no table is kept.
	 * With no foreign keys, the order of creation does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE_CHAT_ROOM);
		db.execSQL(DATABASE_CREATE_CHAT_ROOM_BIND);
		db.execSQL(DATABASE_CREATE_TABLE_CHAT_ROOM_TO_USRID);
		db.execSQL(DATABASE_CREATE_TABLE_DB_MESSAGE_COLUMN_ID);
		db.execSQL(DATABASE_CREATE_TABLE_DB_MESSAGE_FILE);
		db.execSQL(DATABASE_CREATE_TABLE_DB_MESSAGE_SEND_FAIL);
	}

	/**
	 * Runs when DATABASE_VERSION is above the file's stored version; existing tables and rows stay
	 * as they are unless code here changes them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
