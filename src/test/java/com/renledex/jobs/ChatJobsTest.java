/*
 * Exercises guild chat for carol in room 11: she logs in, enters the room from her guild list,
 * sends text, emoji and voice, resends a refused message and plays clips, while messages from
 * others are injected as push broadcasts. enterRoom, send and recordVoice each wait until the
 * server's store holds the message and the room's local table holds its server keyNo, so
 * assertions after them see a finished send. main is set by logIn and reused by myGuilds,
 * enterRoom and push, so those run after a logIn. storedIds, lastRow and serverMessage read
 * results back from the database, the room's list view and the server store.
 */
package com.renledex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import com.baidu.frontia.api.FrontiaPush;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.google.gson.JsonObject;
import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.WelcomeActivity;
import com.renledex.chat.activity.MessageActivity;
import com.renledex.chat.db.ChatRoomBindDao;
import com.renledex.chat.db.MessageDao;
import com.renledex.chat.db.MessageFileDao;
import com.renledex.chat.db.SendFailDao;
import com.renledex.chat.media.AudioStorage;
import com.renledex.chat.media.ChatBroadcasts;
import com.renledex.chat.media.RoomPrefs;
import com.renledex.chat.media.VoiceRecorder;
import com.renledex.fragment.MyGuildFragment;
import com.renledex.pn.PushInfo;
import com.renledex.pn.PushManager;
import com.renledex.stubs.StubServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Guild chat: carol (vice president of Star Fleet, guild and room 11) enters the room, sends
 * text, emoji and voice, resends, plays a clip, receives pushes from alice and links her push ids.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	/**
	 * JUnit runs this after every test, failed ones included.
	 */
	@After
	public void settle() {
		AppHarness.settle();
	}
	/**
	 * "11" is both the room id and the guild id that membership records are filtered by.
	 */
	private static final String ROOM = "11";

	/**
	 * Null until logIn runs; myGuilds uses that to decide whether to log in first.
	 */
	private RenledexFragmentActivity main;

	/** PushManager keeps the application context of the test that made it; the device has its storage. */
	@Before
	public void setUp() throws Exception {
		// The external storage state is set to mounted so code that checks it before using storage
		// finds it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The static instance is cleared by reflection so the next PushManager use builds a fresh
		// one with this test's application context.
		Field instance = PushManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Playback state is static in VoiceRecorder, so a clip left playing by an earlier test is
		// stopped here.
		VoiceRecorder.stopPlayback();
	}

	@Test
	public void h1EnterGuildChatRoom() {
		MyGuildFragment mine = myGuilds();
		chatOption(mine).performClick();
		// Binding the room is asynchronous; peek waits for the started activity without taking it
		// from the queue.
		AppHarness.waitUntil("the room bound", () -> shadowOf(main).peekNextStartedActivity() != null);
		MessageActivity room = AppHarness.next(main, MessageActivity.class);
		assertEquals("Star Fleet", room.getTitle().toString());
		assertTrue(ChatRoomBindDao.isBound(room, "guild11"));
		assertEquals(ROOM, RoomPrefs.getRoomId(room));
		assertEquals("已进入聊天室", ShadowToast.getTextOfLatestToast());
		// bound now: the next tap opens the room at once
		chatOption(mine).performClick();
		assertEquals(ROOM, shadowOf(main).getNextStartedActivity().getStringExtra("roomId"));
	}

	@Test
	public void h2SendTextMessage() {
		MessageActivity room = enterRoom();
		JsonObject sent = send(room, "Ready at eight");
		// "3" is carol's uid, and baidu_uid ties the message to this device's push user id.
		assertEquals("3", sent.get("uid").getAsString());
		assertEquals(PushManager.getPushInfo(room).getUserId(), sent.get("baidu_uid").getAsString());
		assertEquals(0, sent.get("content_type").getAsInt());
		View row = lastRow(room);
		assertEquals("Ready at eight", AppHarness.text(row, R.id.message_text_usr_content));
		// A hidden progress bar and a visible time show the row has left the sending state.
		assertEquals(View.GONE, row.findViewById(R.id.message_text_usr_notify_progressbar).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.message_text_time).getVisibility());
	}

	@Test
	public void h3InsertEmojiAndOpenMorePanel() {
		MessageActivity room = enterRoom();
		room.findViewById(R.id.send_layout_face).performClick();
		AppHarness.idleFor(100);
		GridView faces = (GridView) room.findViewById(R.id.gridview);
		assertEquals(21, faces.getAdapter().getCount());
		// Item 1 of the 21-item face grid inserts a 9-character token carried by one ImageSpan,
		// and non-empty input shows the send button.
		faces.performItemClick(faces.getChildAt(1), 1, 1);
		AppHarness.idleFor(100);
		EditText input = (EditText) room.findViewById(R.id.send_layout_et);
		assertEquals("[**eab**]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, 9, ImageSpan.class).length);
		assertEquals(View.VISIBLE, room.findViewById(R.id.send_layout_send).getVisibility());
		room.findViewById(R.id.send_layout_more).performClick();
		AppHarness.idleFor(100);
		// The more panel reuses the same gridview id with its own 2-item adapter; tapping item 0
		// leaves the typed text as it was.
		GridView more = (GridView) room.findViewById(R.id.gridview);
		assertEquals(2, more.getAdapter().getCount());
		more.performItemClick(more.getChildAt(0), 0, 0);
		assertEquals("[**eab**]", input.getText().toString());
	}

	@Test
	public void h4RecordAndSendVoiceMessage() throws Exception {
		MessageActivity room = enterRoom();
		JsonObject sent = recordVoice(room, "voice of carol");
		assertEquals(2, sent.get("content_type").getAsInt());
		// A voice message's content is its duration text; the 1.1 s hold in recordVoice gives
		// "1\"".
		assertEquals("1\"", sent.get("content").getAsString());
		// Reading the file URL the server stored returns the clip's bytes, so the upload carried
		// the file the test wrote.
		try (InputStream in = new URL(sent.get("file").getAsString()).openStream()) {
			assertEquals("voice of carol", new String(in.readAllBytes(), "UTF-8"));
		}
		String keyNo = sent.get("keyNo").getAsString();
		assertTrue(new File(MessageFileDao.getFileMessage(room, keyNo).getLocalFilePath()).exists());
		assertEquals("1\"", AppHarness.text(lastRow(room), R.id.message_text_usr_voice_time));
	}

	@Test
	public void h5PlayVoiceMessage() throws Exception {
		MessageActivity room = enterRoom();
		JsonObject sent = recordVoice(room, "voice of carol");
		// The media info provider gives every source a 1500 ms duration, so playback ends within
		// the 2000 ms idle that follows.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		ImageView icon = (ImageView) lastRow(room).findViewById(R.id.message_text_usr_voice);
		icon.performClick();
		assertTrue(VoiceRecorder.isPlaying());
		assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
		// Idling past the 1500 ms duration lets completion fire, which stops both playback and the
		// icon's animation.
		AppHarness.idleFor(2000);
		assertFalse(VoiceRecorder.isPlaying());
		assertFalse(((AnimationDrawable) icon.getDrawable()).isRunning());
		// the clip's file is gone: a toast instead of playback
		new File(MessageFileDao.getFileMessage(room, sent.get("keyNo").getAsString()).getLocalFilePath()).delete();
		icon.performClick();
		assertFalse(VoiceRecorder.isPlaying());
		assertEquals("语音文件已被删除~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void h5OtherMembersClipPlaysOnceDownloaded() {
		MessageActivity room = enterRoom();
		// A voice message from alice carries a file URL; the clip becomes playable once its
		// download has set a local file path.
		push("1", "alice", ROOM, "http://img.portal.example/upload/voice-905.amr", 2, "905");
		ImageView icon = (ImageView) lastRow(room).findViewById(R.id.message_text_other_voice);
		AppHarness.waitUntil("the clip downloaded", () -> !TextUtils.isEmpty(MessageFileDao.getFileMessage(room, "905").getLocalFilePath()));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		icon.performClick();
		assertTrue(VoiceRecorder.isPlaying());
		AppHarness.idleFor(2000);
		assertFalse(((AnimationDrawable) icon.getDrawable()).isRunning());
	}

	@Test
	public void h6ResendFailedMessage() {
		MessageActivity room = enterRoom();
		// carol is out of the guild for a moment: the server refuses the message
		JsonObject member = StubServer.store().where("members",
				m -> m.get("guild_id").getAsString().equals(ROOM) && m.get("uid").getAsString().equals("3")).get(0);
		// The record is removed by identity, so only that object goes and the same object can be
		// added back.
		StubServer.store().remove("members", m -> m == member);
		try {
			((EditText) room.findViewById(R.id.send_layout_et)).setText("Anyone there?");
			room.findViewById(R.id.send_layout_send).performClick();
			AppHarness.waitUntil("the refusal", () -> "You are not in this chat room".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The finally block restores the membership even when the wait fails, so later steps
			// and tests find carol in the guild.
			StubServer.store().add("members", member);
		}
		View warning = lastRow(room).findViewById(R.id.message_text_usr_notify_warnning);
		assertEquals(View.VISIBLE, warning.getVisibility());
		// The warning icon's tag holds the local message id, which the send-failure table and the
		// resend both use.
		String localId = warning.getTag().toString();
		assertTrue(SendFailDao.isSendFailed(room, localId));
		warning.performClick();
		JsonObject sent = serverMessage("Anyone there?");
		// The resend keeps the local id as msgId instead of creating a new message.
		assertEquals(localId, sent.get("msgId").getAsString());
		AppHarness.waitUntil("the server id stored", () -> storedIds(room).contains(sent.get("keyNo").getAsString()));
		assertFalse(SendFailDao.isSendFailed(room, localId));
		assertEquals(View.GONE, lastRow(room).findViewById(R.id.message_text_usr_notify_warnning).getVisibility());
	}

	@Test
	public void h7ReceiveRoomMessages() {
		// The push arrives while no room is open, so it is kept as unread and shown as
		// notification 137; opening the room from that notification clears both.
		myGuilds();
		push("1", "alice", ROOM, "Raid at nine", 0, "901");
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		AppHarness.waitUntil("the notification", () -> shadowOf(notifications).getNotification(137) != null);
		assertTrue(MessageDao.hasUnread(main, ROOM));
		Intent open = shadowOf(shadowOf(notifications).getNotification(137).contentIntent).getSavedIntent();
		MessageActivity room = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
		assertEquals("Star Fleet", room.getTitle().toString());
		assertEquals("Raid at nine", AppHarness.text(lastRow(room), R.id.message_text_other_content));
		assertFalse(MessageDao.hasUnread(room, ROOM));
		assertNull(shadowOf(notifications).getNotification(137));
		// a voice clip while the room is open: listed at once, its file fetched from the pushed URL
		push("1", "alice", ROOM, "http://img.portal.example/upload/voice-901.amr", 2, "902");
		// "4" comes from the fixed duration field push() puts in every message.
		assertEquals("4", AppHarness.text(lastRow(room), R.id.message_text_other_voice_time));
		AppHarness.waitUntil("the clip downloaded", () -> !TextUtils.isEmpty(MessageFileDao.getFileMessage(room, "902").getLocalFilePath()));
		assertTrue(new File(MessageFileDao.getFileMessage(room, "902").getLocalFilePath()).length() > 0);
		// A message pushed while its room is open is listed at once and posts no notification.
		assertNull(shadowOf(notifications).getNotification(137));
	}

	@Test
	public void h7PushesAreKeptOnlyFromOthersInMyRooms() {
		// Of the four pushes only 913 qualifies: 910 comes before carol's guild list is cached,
		// 911 is her own uid, 912 is for room 12; waiting for 913 and then counting one id shows
		// the others were dropped.
		logIn();
		// no guild list cached yet for carol: nothing is known to be her room
		push("1", "alice", ROOM, "too early", 0, "910");
		myGuilds();
		push("3", "carol", ROOM, "my own echo", 0, "911");
		push("2", "bob", "12", "a room carol is not in", 0, "912");
		push("1", "alice", ROOM, "kept", 0, "913");
		AppHarness.waitUntil("the kept message", () -> storedIds(main).contains("913"));
		assertEquals(1, storedIds(main).size());
	}

	@Test
	public void h8LinkUserToPushChannel() {
		logIn();
		// the next start of the app binds the logged-in user to the push ids
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// The push user id is only read after WelcomeActivity has set up the push service, so it
		// must not be empty.
		String baiduUid = PushManager.getPushInfo(main).getUserId();
		assertFalse(baiduUid.isEmpty());
		AppHarness.waitUntil("the binding", () -> bound(baiduUid));
	}

	@Test
	public void h8LinkWaitsUntilThePushIdsExist() {
		logIn();
		// Saving an empty PushInfo leaves no push ids, so the link request has nothing to send.
		PushManager.savePushInfo(main, new PushInfo());
		ChatBroadcasts.sendBindBaiduId(main);
		// After 3100 ms the first retry has passed with no ids; startWork then supplies them, 100
		// ms later the link is still missing, and within the next 3000 ms (by about 6200 ms) the
		// following retry makes it.
		AppHarness.idleFor(3100);
		// the push service answers late; the link asks again every 3 s
		FrontiaPush.startWork(main, "key");
		AppHarness.idleFor(100);
		String baiduUid = PushManager.getPushInfo(main).getUserId();
		assertFalse(bound(baiduUid));
		AppHarness.idleFor(3000);
		AppHarness.waitUntil("the binding", () -> bound(baiduUid));
	}

	/** The chat stand-in links carol to this push user id. */
	private static boolean bound(String baiduUid) {
		// A matching record in the server's "bindings" list means uid 3 is linked to that push
		// user id.
		return !StubServer.store().where("bindings",
				b -> b.get("uid").getAsString().equals("3") && b.get("baidu_uid").getAsString().equals(baiduUid)).isEmpty();
	}

	/** Starts the app and logs carol in from the user-center tab. */
	private void logIn() {
		main = AppHarness.launch();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("usercenter");
		main.findViewById(R.id.loginButton).performClick();
		AppHarness.login(main, "carol", "carol123");
	}

	/** Logs carol in (unless she is) and opens her guild list: guild tab, page 0. */
	private MyGuildFragment myGuilds() {
		if (main == null) {
			logIn();
		}
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("guild");
		AppHarness.idleFor(100);
		Fragment guildTab = main.getSupportFragmentManager().findFragmentByTag("guild");
		// Page 0 is found by FragmentPagerAdapter's "android:switcher:<pager id>:<position>" tag,
		// with R.id.viewPager as the pager's id.
		MyGuildFragment mine = (MyGuildFragment) guildTab.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
		ListView list = (ListView) mine.getView().findViewById(R.id.list);
		// Rows exist as child views only after the guild list has loaded and been laid out.
		AppHarness.waitUntil("my guilds", () -> list.getChildCount() > 0);
		return mine;
	}

	/** The "chat" option (0) of the first guild row. */
	private static View chatOption(MyGuildFragment mine) {
		ListView list = (ListView) mine.getView().findViewById(R.id.list);
		// getChildAt(0) is the first visible row; the first child of its option layout is the chat
		// option.
		return ((LinearLayout) list.getChildAt(0).findViewById(R.id.guild_main_option_layout)).getChildAt(0);
	}

	/** Opens Star Fleet's room from the guild list; the first time the room is bound through the push stand-in. */
	private MessageActivity enterRoom() {
		chatOption(myGuilds()).performClick();
		AppHarness.waitUntil("the room bound", () -> shadowOf(main).peekNextStartedActivity() != null);
		return AppHarness.next(main, MessageActivity.class);
	}

	/** Types and sends a text, returns the server's copy once the reply's id is stored. */
	private JsonObject send(MessageActivity room, String text) {
		((EditText) room.findViewById(R.id.send_layout_et)).setText(text);
		room.findViewById(R.id.send_layout_send).performClick();
		JsonObject sent = serverMessage(text);
		// Waiting for the server's keyNo in the local table means the reply has been processed,
		// not just the request sent.
		AppHarness.waitUntil("the server id stored", () -> storedIds(room).contains(sent.get("keyNo").getAsString()));
		return sent;
	}

	/**
	 * Holds the voice button for a second and releases it on the button; the shadow recorder writes
	 * nothing, so the test puts the clip's bytes into the file it opened. Returns the server's copy.
	 */
	private JsonObject recordVoice(MessageActivity room, String clip) throws Exception {
		// The voice button appears only after switching the input to voice mode.
		room.findViewById(R.id.send_layout_voice).performClick();
		AppHarness.idleFor(100);
		View button = room.findViewById(R.id.message_voice_layout_btn);
		Rect r = new Rect();
		assertTrue(button.getGlobalVisibleRect(r));
		// Listing the audio directory before and after ACTION_DOWN isolates the single file the
		// recording opened.
		List<File> before = Arrays.asList(AudioStorage.getAudioDir(room).listFiles());
		touch(button, MotionEvent.ACTION_DOWN, r);
		List<File> files = new ArrayList<File>(Arrays.asList(AudioStorage.getAudioDir(room).listFiles()));
		files.removeAll(before);
		assertEquals(1, files.size());
		try (FileOutputStream out = new FileOutputStream(files.get(0))) {
			out.write(clip.getBytes("UTF-8"));
		}
		// A real 1.1 s wait makes the held recording last over a second, which the duration "1\""
		// checked below relies on.
		Thread.sleep(1100);
		// A move to the same center point before the release keeps the touch inside the button, so
		// releasing sends the clip.
		touch(button, MotionEvent.ACTION_MOVE, r);
		touch(button, MotionEvent.ACTION_UP, r);
		AppHarness.idleFor(100);
		JsonObject sent = serverMessage("1\"");
		AppHarness.waitUntil("the server id stored", () -> storedIds(room).contains(sent.get("keyNo").getAsString()));
		return sent;
	}

	private static void touch(View view, int action, Rect r) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, r.centerX(), r.centerY(), 0);
		view.dispatchTouchEvent(event);
		// The event is recycled after dispatch because it came from MotionEvent.obtain.
		event.recycle();
	}

	/** Waits until the chat stand-in holds this message from carol on this device (its push user id). */
	private JsonObject serverMessage(String content) {
		AppHarness.waitUntil("the message at the server", () -> !mine(content).isEmpty());
		// The second query returns the first message of carol's that matches on this device.
		return mine(content).get(0);
	}

	private List<JsonObject> mine(String content) {
		// Filtering on this device's push user id ignores copies stored with another baidu_uid,
		// and on content keeps only the awaited message.
		String device = PushManager.getPushInfo(main).getUserId();
		return StubServer.store().where("chatMessages", m -> m.get("uid").getAsString().equals("3")
				&& m.has("baidu_uid") && m.get("baidu_uid").getAsString().equals(device) && m.get("content").getAsString().equals(content));
	}

	/** The message ids stored in the room, in list order. */
	private static List<String> storedIds(Activity activity) {
		List<String> ids = new ArrayList<String>();
		// The cursor gives ids in the order the query returns them and is closed once read.
		Cursor c = MessageDao.queryMessages(activity, ROOM);
		while (c.moveToNext()) {
			ids.add(c.getString(c.getColumnIndex("message_id")));
		}
		c.close();
		return ids;
	}

	/** The room list's last row, after a layout pass. */
	private static View lastRow(MessageActivity room) {
		// Idling lets the list lay out rows added by a send or push; the last child is the last
		// visible row.
		AppHarness.idleFor(100);
		ListView list = (ListView) room.findViewById(R.id.listview);
		assertTrue(list.getChildCount() > 0);
		return list.getChildAt(list.getChildCount() - 1);
	}

	/** Delivers a room message through the push stand-in's receiver, as the push service does. */
	private void push(String uid, String name, String roomId, String content, int type, String keyNo) {
		// Every pushed message carries status "0", duration "4" and the current time, with an
		// avatar URL built from the uid.
		JsonObject data = new JsonObject();
		data.addProperty("uid", uid);
		data.addProperty("username", name);
		data.addProperty("head_img", "http://img.portal.example/avatar/" + uid + ".png");
		data.addProperty("room_id", roomId);
		data.addProperty("content", content);
		data.addProperty("content_type", type);
		data.addProperty("send_time", System.currentTimeMillis());
		data.addProperty("keyNo", keyNo);
		data.addProperty("status", "0");
		data.addProperty("duration", "4");
		JsonObject message = new JsonObject();
		// Code 0 marks a room message, unlike the code 1 gift-bag push other tests send.
		message.addProperty("code", 0);
		message.add("data", data);
		Context context = main.getApplicationContext();
		// setPackage limits the broadcast to this app's own receivers, and the idle lets them
		// handle it before the test continues.
		context.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(context.getPackageName())
				.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, message.toString()));
		AppHarness.idleFor(100);
	}
}
