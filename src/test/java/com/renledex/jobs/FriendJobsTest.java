/*
 * Drives the app's friend, friend-request, letter and notification screens under Robolectric,
 * signing in as the seeded users and checking the results. Each test reaches a screen through
 * AppHarness or UserJobsTest helpers or the private helpers at the bottom. It taps views, dialog
 * buttons or menu items, then checks started intents, toasts, adapter rows or the StubServer
 * store. Work that finishes later is awaited with waitUntil on a condition, not with a fixed
 * delay. Rows are found by the text they render, so the checks depend on the seeded data rather
 * than on row order, except where a position is asserted directly.
 */
package com.renledex.jobs;

import static com.renledex.AppHarness.open;
import static com.renledex.AppHarness.started;
import static com.renledex.AppHarness.text;
import static com.renledex.AppHarness.waitUntil;
import static com.renledex.jobs.UserJobsTest.loginAs;
import static com.renledex.jobs.UserJobsTest.row;
import static com.renledex.jobs.UserJobsTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.activity.AddFriendActivity;
import com.renledex.activity.AppDetailActivity;
import com.renledex.activity.ChatActivity;
import com.renledex.activity.FriendActivity;
import com.renledex.activity.FriendMessageActivity;
import com.renledex.activity.FriendsActivity;
import com.renledex.activity.LoginActivity;
import com.renledex.activity.NearbyPlayerActivity;
import com.renledex.activity.NotificationOfficialActivity;
import com.renledex.activity.NotifyActivity;
import com.renledex.activity.RelationPlayerActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.SearchByAccountActivity;
import com.renledex.activity.SearchSameGameActivity;
import com.renledex.activity.TrendActivity;
import com.renledex.activity.UserCenterActivity;
import com.renledex.chat.receivers.ChatReceiver;
import com.renledex.stubs.StubServer;
import com.renledex.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends, friend requests, letters and notifications, as the data file's users 31-36
 * (erin, frank, gina, hank, ivy, jack; password name + "123").
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

	/**
	 * JUnit runs this after every test, including one that an assertion aborts, so
	 * AppHarness.settle is always called before the next test starts.
	 */
	@After
	public void settle() {
		AppHarness.settle();
	}

	@Test
	public void f1FriendsAfterLoginFromGuideSearchAndInterested() {
		RenledexFragmentActivity main = AppHarness.launch();
		// Starts logged out, so the friend screen's container shows the login guide, and its
		// loginButton leads to LoginActivity.
		menuRow(main, R.id.menu_friend);
		FriendActivity friends = open(FriendActivity.class);
		container(friends).getView().findViewById(R.id.loginButton).performClick();
		LoginActivity login = open(LoginActivity.class);
		((EditText) login.findViewById(R.id.usernameEditText)).setText("erin");
		((EditText) login.findViewById(R.id.passwordEditText)).setText("erin123");
		login.findViewById(R.id.loginButton).performClick();
		// The login must finish before the test returns to FriendActivity. Otherwise the container
		// could still hold the login guide when it is read again below.
		waitUntil("login", login::isFinishing);
		AppHarness.returnTo(friends, login);

		// The container is looked up again because the fragment that held loginButton is not the
		// one that shows the friend list.
		View page = container(friends).getView();
		ListView list = (ListView) page.findViewById(R.id.list);
		// More than three rows must be loaded before filtering, so that the counts asserted after
		// filtering are not read from a half-filled list.
		waitUntil("friends", () -> list.getAdapter().getCount() > 3);
		row(list, "gina", R.id.username);
		((EditText) page.findViewById(R.id.search_et)).setText("fr");
		// The filter "fr" is expected to leave exactly three adapter rows. Frank's row view is
		// kept for the click below.
		assertEquals(3, list.getAdapter().getCount());
		View frank = row(list, "frank", R.id.username);
		((EditText) page.findViewById(R.id.search_et)).setText("zz");
		// With "zz" no friend name matches. The interested-friend view is then expected to be
		// visible and ivy's row to be in the list.
		assertEquals(View.VISIBLE, page.findViewById(R.id.interested_friend).getVisibility());
		row(list, "ivy", R.id.username);
		// The view captured under the earlier filter keeps its click handler, and that handler
		// starts frank's user center with uid "32".
		frank.findViewById(R.id.user).performClick();
		assertEquals("32", started(UserCenterActivity.class).getStringExtra("uid"));
	}

	@Test
	public void f2NewFriendNoticesAcceptAndClear() {
		// Erin has exactly one pending new-friend notice, so the count badge must read "1".
		RenledexFragmentActivity main = loginAs("erin");
		menuRow(main, R.id.menu_friend);
		View page = container(open(FriendActivity.class)).getView();
		waitUntil("notice count", () -> "1".equals(text(page, R.id.fmnCount)));
		page.findViewById(R.id.new_friend).performClick();
		FriendMessageActivity messages = open(FriendMessageActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.list);
		waitUntil("notices", () -> list.getAdapter().getCount() > 1);
		View hank = row(list, "hank", R.id.username);
		assertEquals("Night game?", text(hank, R.id.note));
		// Tapping the row's type view opens the accept dialog. Its addButton must create the
		// friendship row with uid 31 (erin) and fuid 34 (hank) in the store.
		hank.findViewById(R.id.type).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.addButton).performClick();
		waitUntil("accepted", () -> !StubServer.store().where("friends", f -> f.get("uid").getAsString().equals("31")
				&& f.get("fuid").getAsString().equals("34")).isEmpty());
		hank.findViewById(R.id.avatar).performClick();
		assertEquals("34", started(UserCenterActivity.class).getStringExtra("uid"));
		// The more button opens a confirm dialog, and its positive button clears all notices. The
		// list is then expected to keep one row, and no request addressed to erin (fuid 31) may
		// remain.
		messages.findViewById(R.id.more).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil("cleared", () -> list.getAdapter().getCount() == 1);
		assertTrue(StubServer.store().where("friendRequests", r -> r.get("fuid").getAsString().equals("31")).isEmpty());
	}

	@Test
	public void f3OlderFriendsScreenChatDeleteAdd() {
		RenledexFragmentActivity main = loginAs("gina");
		// Uses gina's account and the older FriendsActivity screen, opened from the action bar
		// rather than the sliding menu.
		FriendsActivity friends = openFriends(main);
		ListView list = (ListView) friends.findViewById(R.id.friendListView);
		friends.findViewById(R.id.rightButton).performClick();
		started(AddFriendActivity.class);
		// No row view is passed to the item click. Robolectric still delivers it to the list's
		// listener, which shows the dialog whose deleteButton view is expected to start
		// ChatActivity.
		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performClick();
		started(ChatActivity.class);
		View ivy = row(list, "ivy", R.id.nameTextView);
		// Ivy's row button carries the cancle_attention label. Confirming it must remove the
		// friendship with uid 33 (gina) and fuid 35 (ivy).
		assertEquals(string(R.string.cancle_attention), text(ivy, R.id.sendmsgButton));
		ivy.findViewById(R.id.sendmsgButton).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil("removed", () -> StubServer.store().where("friends", f -> f.get("uid").getAsString().equals("33")
				&& f.get("fuid").getAsString().equals("35")).isEmpty());
	}

	@Test
	public void f4FindFriendsByAccount() {
		RenledexFragmentActivity main = loginAs("erin");
		addFriendScreen(main).findViewById(R.id.name).performClick();
		SearchByAccountActivity search = open(SearchByAccountActivity.class);
		((EditText) search.findViewById(R.id.contentEditText)).setText("iv");
		search.findViewById(R.id.searchButton).performClick();
		ListView list = (ListView) search.findViewById(R.id.accountListView);
		waitUntil("results", () -> list.getAdapter().getCount() > 1);
		row(list, "ivy", R.id.nameTextView).findViewById(R.id.sendmsgButton).performClick();
		assertAddFriendDialog();
	}

	@Test
	public void f5PlayersOfTheSameGame() {
		RenledexFragmentActivity main = loginAs("erin");
		addFriendScreen(main).findViewById(R.id.game).performClick();
		SearchSameGameActivity search = open(SearchSameGameActivity.class);
		((EditText) search.findViewById(R.id.contentEditText)).setText("Bubble");
		// The edit box is made the current focus before the search runs, as it would be after a
		// user typed into it.
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.contentEditText));
		search.findViewById(R.id.searchButton).performClick();
		ListView games = (ListView) search.findViewById(R.id.gameListView);
		waitUntil("games", () -> games.getAdapter().getCount() > 1);
		// The first result for "Bubble" is expected to be Bubble Garden, and picking it at
		// position 0 loads that game's players into a second list.
		assertEquals("Bubble Garden", text(games.getAdapter().getView(0, null, games), R.id.nameTextView));
		games.performItemClick(null, 0, 0);
		ListView players = (ListView) search.findViewById(R.id.accountListView);
		// The player list's adapter can still be null until a game has been picked, hence the null
		// check here but not for the second search.
		waitUntil("players", () -> players.getAdapter() != null && players.getAdapter().getCount() > 1);
		row(players, "ivy", R.id.tv_name);
		players.performItemClick(null, 0, 0);
		assertAddFriendDialog();
		ShadowDialog.getLatestDialog().dismiss();

		// a search that finds several games: the picked game's players start at their first page
		((EditText) search.findViewById(R.id.contentEditText)).setText("a");
		search.findViewById(R.id.searchButton).performClick();
		waitUntil("several games", () -> games.getAdapter().getCount() > 2);
		int bubble = 0;
		// Walks the game rows until one shows Bubble Garden. The loop has no bound, so the test
		// relies on that game being among the results for "a".
		while (!"Bubble Garden".equals(text(games.getAdapter().getView(bubble, null, games), R.id.nameTextView))) {
			bubble++;
		}
		games.performItemClick(null, bubble, 0);
		// After a second game is picked from a longer result list, ivy must appear again, which
		// shows that the player list was reloaded for that game.
		waitUntil("players of the picked game", () -> players.getAdapter().getCount() > 1);
		row(players, "ivy", R.id.tv_name);
	}

	@Test
	public void f6NearbyByGenderAndRelatedPlayers() {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLongitude(116.39);
		here.setLatitude(39.89);
		// Coarse-location permission and a last-known network location are set before login, so
		// the nearby screen has a position to search from as soon as it opens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		RenledexFragmentActivity main = loginAs("erin");
		AddFriendActivity add = addFriendScreen(main);
		add.findViewById(R.id.nearby).performClick();
		NearbyPlayerActivity nearby = open(NearbyPlayerActivity.class);
		ListView list = (ListView) nearby.findViewById(R.id.list);
		waitUntil("nearby players", () -> list.getAdapter().getCount() > 1);
		// Ivy is expected in the first row. Frank's distance and unit texts, joined, must read "3"
		// followed by the li_wai string.
		assertEquals("ivy", text(list.getAdapter().getView(0, null, list), R.id.username));
		assertEquals("3" + nearby.getString(R.string.li_wai), text(row(list, "frank", R.id.username), R.id.distance)
				+ text(row(list, "frank", R.id.username), R.id.danwei));
		shadowOf(nearby).clickMenuItem(R.id.filter_male);
		waitUntil("male players", () -> list.getAdapter().getCount() > 1);
		// The loop stops at count - 1, so the last adapter row is skipped. Every other row's name
		// must map to a store user with gender 1 after the male filter.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			String name = text(list.getAdapter().getView(i, null, list), R.id.username);
			assertEquals(name, 1, StubServer.store().find("users", "username", name).get("gender").getAsInt());
		}
		row(list, "frank", R.id.username).findViewById(R.id.user).performClick();
		// Frank is already erin's friend, so tapping him must show no dialog. No dialog has been
		// shown earlier in this test, so the latest dialog is still null.
		assertNull("a friend is not offered", ShadowDialog.getLatestDialog());
		row(list, "jack", R.id.username).findViewById(R.id.user).performClick();
		assertAddFriendDialog();

		add.findViewById(R.id.relation).performClick();
		RelationPlayerActivity related = open(RelationPlayerActivity.class);
		ListView players = (ListView) related.findViewById(R.id.list);
		waitUntil("related players", () -> players.getAdapter().getCount() > 1);
		// Ivy's avatar click in the related-player list must start hank's user center with uid
		// "34".
		row(players, "hank", R.id.username).findViewById(R.id.avatar).performClick();
		assertEquals("34", started(UserCenterActivity.class).getStringExtra("uid"));
		related.findViewById(R.id.guide).performClick();
		// Tapping the guide must store false for show_relation_player_guide. The read passes true
		// as the default, so a missing value would fail the check.
		assertFalse(PreferenceUtils.getBooleanPref(related, "renledex", "show_relation_player_guide", true));
	}

	@Test
	public void f7FriendRequestWithNoteRefusesSelf() {
		RenledexFragmentActivity main = loginAs("erin");
		UserJobsTest.userCenterTab(main).findViewById(R.id.usr_center_trends).performClick();
		TrendActivity trends = open(TrendActivity.class);
		ListView list = (ListView) trends.findViewById(R.id.trendListView);
		waitUntil("trends", () -> list.getAdapter().getCount() > 3);
		// Records the latest dialog, which may be null, so the test can show that tapping erin's
		// own row opens no new dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		row(list, "erin", R.id.friendTextView).findViewById(R.id.addFriendButton).performClick();
		// Adding oneself is refused with the add_self_tip toast.
		assertEquals(string(R.string.add_self_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(before, ShadowDialog.getLatestDialog());
		row(list, "jack", R.id.friendTextView).findViewById(R.id.addFriendButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.contentEditText)).setText("Race you at noon");
		dialog.findViewById(R.id.addButton).performClick();
		// The request must be stored from uid 31 (erin) to fuid 36 (jack) with the typed note.
		waitUntil("request", () -> !StubServer.store().where("friendRequests", r -> r.get("uid").getAsString().equals("31")
				&& r.get("fuid").getAsString().equals("36") && r.get("note").getAsString().equals("Race you at noon")).isEmpty());
	}

	@Test
	public void f8LetterConversationSendCopyDelete() {
		RenledexFragmentActivity main = loginAs("erin");
		ChatActivity chat = openChatWithFrank(main);
		ListView list = (ListView) chat.findViewById(R.id.chatListView);
		((EditText) chat.findViewById(R.id.contentEditText)).setText("See you at nine");
		chat.findViewById(R.id.sendButton).performClick();
		// The sent text must appear in the chat list and also as a stored letter.
		waitUntil("sent", () -> hasMessage(list, "See you at nine"));
		assertFalse(StubServer.store().where("letters", l -> l.get("content").getAsString().equals("See you at nine")).isEmpty());
		// The position is found after the send, and nothing is removed between the two long
		// presses, so one index serves both the copy and the delete.
		int castle = position(list, "Castle tonight?");
		// The long-click listener is called directly because no row view is needed to open the
		// copy/delete dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, castle, castle);
		ShadowDialog.getLatestDialog().findViewById(R.id.copyButton).performClick();
		ClipboardManager cm = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Castle tonight?", cm.getPrimaryClip().getItemAt(0).getText().toString());
		list.getOnItemLongClickListener().onItemLongClick(list, null, castle, castle);
		ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performClick();
		waitUntil("deleted", () -> !hasMessage(list, "Castle tonight?"));
		// The deleted message "Castle tonight?" is stored as the letter with id "31".
		assertNull(StubServer.store().find("letters", "id", "31"));
	}

	@Test
	public void f9NotificationsAnswerViewDelete() {
		RenledexFragmentActivity main = loginAs("gina");
		shadowOf(main).clickMenuItem(R.id.action_notify);
		NotifyActivity notify = open(NotifyActivity.class);
		// The notification screen's first pager page holds the notices list.
		ListView list = (ListView) ((ViewPager) notify.findViewById(R.id.viewPager)).getChildAt(0);
		waitUntil("notices", () -> list.getAdapter().getCount() > 2);
		list.performItemClick(null, position(list, "jack", R.id.tv_name), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.agreeButton).performClick();
		// Agreeing to jack's request is confirmed by the control_success toast. It must store the
		// friendship with uid 33 (gina) and fuid 36 (jack).
		waitUntil("agreed", () -> string(R.string.control_success).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(StubServer.store().where("friends", f -> f.get("uid").getAsString().equals("33")
				&& f.get("fuid").getAsString().equals("36")).isEmpty());
		list.performItemClick(null, position(list, "erin", R.id.tv_name), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.watchButton).performClick();
		assertEquals("31", started(UserCenterActivity.class).getStringExtra("uid"));
		// Frank's notice is found once, and its position is reused both for viewing, which starts
		// AppDetailActivity, and for deleting notice "33".
		int comment = position(list, "frank", R.id.tv_name);
		list.performItemClick(null, comment, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.watchButton).performClick();
		started(AppDetailActivity.class);
		list.performItemClick(null, comment, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performClick();
		waitUntil("deleted", () -> StubServer.store().find("notices", "id", "33") == null);
	}

	@Test
	public void f10LetterInboxOpenAndDelete() {
		RenledexFragmentActivity main = loginAs("erin");
		shadowOf(main).clickMenuItem(R.id.action_notify);
		NotifyActivity notify = open(NotifyActivity.class);
		// Tapping the private tab shows the letters, which are held by the pager's second child.
		notify.findViewById(R.id.privateTextView).performClick();
		ListView list = (ListView) ((ViewPager) notify.findViewById(R.id.viewPager)).getChildAt(1);
		waitUntil("letters", () -> list.getAdapter().getCount() > 1);
		int gina = position(list, "gina", R.id.tv_name);
		list.performItemClick(null, gina, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.watchButton).performClick();
		// Viewing gina's letter opens a chat with fuid "33", and that letter must then be marked
		// read in the store.
		assertEquals("33", started(ChatActivity.class).getStringExtra("fuid"));
		waitUntil("read", () -> StubServer.store().find("letters", "id", "33").get("read").getAsBoolean());
		list.performItemClick(null, gina, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performClick();
		waitUntil("deleted", () -> StubServer.store().find("letters", "id", "33") == null);
	}

	@Test
	public void f11OfficialNoticeOnlyWhenEnabled() {
		RenledexFragmentActivity main = AppHarness.launch();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The official-notice switch is turned off before the first push. Nothing may be posted,
		// so get(0) below can only find the notification from the second push.
		PreferenceUtils.putBooleanPref(main, "renledex_settings", "settings_notification_official_enabled", false);
		push(main, "{\"code\":2,\"data\":{\"title\":\"Maintenance\",\"content\":\"Servers restart at 2:00.\"}}");
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		PreferenceUtils.putBooleanPref(main, "renledex_settings", "settings_notification_official_enabled", true);
		push(main, "{\"code\":2,\"data\":{\"title\":\"Maintenance\",\"content\":\"Servers restart at 2:00.\"}}");
		// The notification's content intent is unwrapped to the intent it would launch. That
		// intent is used to build NotificationOfficialActivity, which must show the pushed title
		// and content.
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		NotificationOfficialActivity notice = Robolectric.buildActivity(NotificationOfficialActivity.class, open).setup().get();
		assertEquals("Maintenance", text(notice.getWindow().getDecorView(), R.id.title_tv));
		assertEquals("Servers restart at 2:00.", text(notice.getWindow().getDecorView(), R.id.content_tv));
		notice.findViewById(R.id.close_btn).performClick();
		assertTrue(notice.isFinishing());
	}

	// ---- helpers ----

	/** Opens the sliding menu and taps the row. */
	private static void menuRow(RenledexFragmentActivity main, int id) {
		// Walks up the parents from the menu row to its SlidingMenu, which must exist, and opens
		// the menu before clicking the row.
		View view = main.findViewById(id);
		while (!(view instanceof SlidingMenu)) {
			view = (View) view.getParent();
		}
		((SlidingMenu) view).showMenu();
		main.findViewById(id).performClick();
	}

	/** The fragment that FriendActivity's container shows (login guide or friends). */
	private static Fragment container(FriendActivity friends) {
		// Idles the harness first so that pending fragment work has run. The page fragment is
		// nested, found through the activity's fragment_item fragment and then that fragment's
		// child manager.
		AppHarness.idleFor(10);
		Fragment container = friends.getSupportFragmentManager().findFragmentById(R.id.fragment_item);
		return container.getChildFragmentManager().findFragmentById(R.id.fragment);
	}

	/** FriendsActivity from the main screen's action-bar item, its list loaded. */
	private static FriendsActivity openFriends(RenledexFragmentActivity main) {
		shadowOf(main).clickMenuItem(R.id.action_friends);
		FriendsActivity friends = open(FriendsActivity.class);
		ListView list = (ListView) friends.findViewById(R.id.friendListView);
		// Returns only after more than one friend row is loaded, so callers can read rows at once.
		waitUntil("friends", () -> list.getAdapter().getCount() > 1);
		return friends;
	}

	private static AddFriendActivity addFriendScreen(RenledexFragmentActivity main) {
		// The friends screen's right button is the way into AddFriendActivity.
		openFriends(main).findViewById(R.id.rightButton).performClick();
		return open(AddFriendActivity.class);
	}

	private static ChatActivity openChatWithFrank(RenledexFragmentActivity main) {
		// Opens frank's user center by uid "32" and waits until his name is shown, so that the
		// send-message button belongs to a loaded profile.
		com.renledex.util.ActivityNavigator.openUserCenter(main, "32");
		View center = open(UserCenterActivity.class).getWindow().getDecorView();
		waitUntil("frank's center", () -> "frank".equals(text(center, R.id.usr_center_name)));
		center.findViewById(R.id.usr_center_other_send_msg).performClick();
		ChatActivity chat = open(ChatActivity.class);
		ListView list = (ListView) chat.findViewById(R.id.chatListView);
		// Returns only once the existing letter "Castle tonight?" is listed, which later steps use
		// as a row already known to be there.
		waitUntil("letters", () -> hasMessage(list, "Castle tonight?"));
		return chat;
	}

	/** The add-friend dialog (note box, add button) is the latest dialog shown. */
	private static void assertAddFriendDialog() {
		// The dialog is identified by its EditText note box, which holds for every entry point
		// that offers friendship.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(R.id.contentEditText) instanceof EditText);
	}

	private static boolean hasMessage(ListView list, String content) {
		return position(list, content) >= 0;
	}

	/** The list position (header rows counted) of the chat message with this text, or -1. */
	private static int position(ListView list, String content) {
		// Each getView call with a null convert view builds a fresh row. A message matches if it
		// is on either side of the chat, left or right text view.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (content.equals(text(row, R.id.leftTextView)) || content.equals(text(row, R.id.rightTextView))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Unlike the chat lookup, a missing label fails the test with the label in the message instead
	 * of returning -1.
	 */
	private static int position(ListView list, String label, int id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (label.equals(text(list.getAdapter().getView(i, null, list), id))) {
				return i;
			}
		}
		throw new AssertionError("no row " + label);
	}

	private static void push(Context context, String message) {
		// Calls ChatReceiver directly with a message action and a JSON payload, so the push is
		// handled at once in the test thread with no push service involved.
		new ChatReceiver().onReceive(context, new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE)
				.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, message));
	}
}
