/*
 * Drives the app's user screens under Robolectric against StubServer and checks what each screen
 * shows, what it starts and what it writes to the server's store. Each test launches the main
 * activity through AppHarness and clicks real views. It then uses open() to take over the activity
 * that was started and waitUntil() to poll for asynchronous replies. Results are asserted on
 * toasts, intent extras, stored preferences and StubServer.store() records. The helpers loginAs,
 * userCenterTab, row and string are package-visible so other tests can share them. A screen must
 * be opened before open() can return it, and returnTo is called once a child activity has
 * finished.
 */
package com.renledex.jobs;

import static com.renledex.AppHarness.open;
import static com.renledex.AppHarness.started;
import static com.renledex.AppHarness.text;
import static com.renledex.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.activity.AppDetailActivity;
import com.renledex.activity.ArticleActivity;
import com.renledex.activity.ChatActivity;
import com.renledex.activity.ChooseCityActivity;
import com.renledex.activity.EditUserActivity;
import com.renledex.activity.FavouriteActivity;
import com.renledex.activity.GameListActivity;
import com.renledex.activity.LoginActivity;
import com.renledex.activity.RecentVisitorActivity;
import com.renledex.activity.RecommendFriendActivity;
import com.renledex.activity.RegisterActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.TrendActivity;
import com.renledex.activity.UserBindMobileActivity;
import com.renledex.activity.UserCenterActivity;
import com.renledex.activity.UserDetailsActivity;
import com.renledex.stubs.StubServer;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.AndroidUtils;
import com.renledex.util.CodecUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in, register, recommended friends, user centers and the screens they open. The
 * users are the data file's 31-36 (erin, frank, gina, hank, ivy, jack), password name + "123".
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

	/**
	 * JUnit runs this after every test, whether the test passed or failed.
	 */
	@After
	public void settle() {
		AppHarness.settle();
	}

	@Test
	public void e1LoginRefusesWrongPasswordThenShowsUserCenter() {
		RenledexFragmentActivity main = AppHarness.launch();
		// Nobody is logged in yet, so the user-center tab shows its login guide, whose loginButton
		// opens LoginActivity.
		userCenterTab(main).findViewById(R.id.loginButton).performClick();
		LoginActivity login = open(LoginActivity.class);
		submit(login, "erin", "wrong");
		// A wrong password is answered only with a toast carrying the errcode_password text, so
		// the same LoginActivity stays open and is reused for the second try.
		waitUntil("refusal", () -> string(R.string.errcode_password).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		submit(login, "erin", "erin123");
		waitUntil("login", login::isFinishing);
		// Success finishes the login with RESULT_OK and stores the uid and the MD5 of the typed
		// password, which AndroidUtils.getRenledexString reads back: 31 and md5("erin123") for
		// erin.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("31", AndroidUtils.getRenledexString(main, "uid"));
		assertEquals(CodecUtils.md5("erin123"), AndroidUtils.getRenledexString(main, "passwordMD5"));
		AppHarness.returnTo(main, login);
		// The tab is looked up again because its current child changes from the login guide to the
		// user center after login.
		View center = userCenterTab(main);
		waitUntil("user center", () -> "erin".equals(text(center, R.id.usr_center_name)));
	}

	@Test
	public void e2RegisterRefusesTakenNameThenLogsIn() {
		RenledexFragmentActivity main = AppHarness.launch();
		userCenterTab(main).findViewById(R.id.loginButton).performClick();
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.registerButton).performClick();
		RegisterActivity register = open(RegisterActivity.class);
		// "erin" is already taken, so the reply is the register_3 toast and RegisterActivity stays
		// open to be filled in again with a free name.
		fillRegister(register, "erin", "erin2@mail.example");
		waitUntil("refusal", () -> string(R.string.register_3).equals(ShadowToast.getTextOfLatestToast()));
		fillRegister(register, "newbie12", "newbie12@mail.example");
		waitUntil("registered", register::isFinishing);
		// After registering, the login screen finishes by itself without a second submit, logging
		// the new user in.
		AppHarness.returnTo(login, register);
		waitUntil("auto login", login::isFinishing);
		JsonObject user = StubServer.store().find("users", "username", "newbie12");
		// The uid stored on the device must be the one StubServer's store assigned to the new
		// user.
		assertEquals(user.get("uid").getAsString(), AndroidUtils.getRenledexString(main, "uid"));
		// started() checks that the recommend-friends screen was launched after registration.
		started(RecommendFriendActivity.class);
	}

	@Test
	public void e3AddRecommendedFriends() {
		RenledexFragmentActivity main = loginAs("frank");
		main.startActivity(new Intent(main, RecommendFriendActivity.class));
		RecommendFriendActivity recommend = open(RecommendFriendActivity.class);
		GridView grid = (GridView) recommend.findViewById(R.id.gridView1);
		waitUntil("recommended users", () -> grid.getAdapter() != null);
		// Each cell is built through the adapter's getView, and only the cell whose name reads
		// "jack" gets its avatar clicked.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if ("jack".equals(text(cell, R.id.nameTextView))) {
				cell.findViewById(R.id.avatarImageView).performClick();
			}
		}
		recommend.findViewById(R.id.addButton).performClick();
		waitUntil("sent", recommend::isFinishing);
		// A friend request from frank (uid 32) to jack (uid 36) must now be in the store.
		assertFalse(StubServer.store().where("friendRequests", r -> r.get("uid").getAsString().equals("32")
				&& r.get("fuid").getAsString().equals("36")).isEmpty());
	}

	@Test
	public void e4OwnAndOtherUserCenter() {
		RenledexFragmentActivity main = loginAs("erin");
		View center = userCenterTab(main);
		waitUntil("profile", () -> "erin".equals(text(center, R.id.usr_center_name)));
		// The location field shows the stored province and city joined with no separator.
		assertEquals("BeijingBeijing", text(center, R.id.usr_center_location));
		center.findViewById(R.id.usr_center_trends).performClick();
		// The trends button passes the logged-in user's own uid, 31, as the "uid" extra.
		assertEquals("31", started(TrendActivity.class).getStringExtra("uid"));
		center.findViewById(R.id.usr_center_played_game_layout).performClick();
		// The played-games entry starts GameListActivity with mode 2; -1 is only the default if
		// the extra is missing.
		assertEquals(2, started(GameListActivity.class).getIntExtra("mode", -1));

		// Opening another uid's center starts a separate UserCenterActivity, which hides the
		// own-profile layout and shows the layout for other users.
		ActivityNavigator.openUserCenter(main, "32");
		UserCenterActivity other = open(UserCenterActivity.class);
		View root = other.getWindow().getDecorView();
		waitUntil("other profile", () -> "frank".equals(text(root, R.id.usr_center_name)));
		assertEquals(View.VISIBLE, root.findViewById(R.id.usr_center_other_layout).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.usr_center_usr_layout).getVisibility());
	}

	@Test
	public void e5MessageAFriendOrBefriendAnother() {
		RenledexFragmentActivity main = loginAs("erin");
		View friend = otherCenter(main, "32", "frank");
		// frank is already erin's friend, so this button starts a chat with fuid 32.
		friend.findViewById(R.id.usr_center_other_send_msg).performClick();
		assertEquals("32", started(ChatActivity.class).getStringExtra("fuid"));

		View stranger = otherCenter(main, "35", "ivy");
		// For a non-friend (ivy, 35) the same button is labelled add-friend and opens a
		// confirmation dialog instead.
		assertEquals(string(R.string.text_add_friend_btn), text(stranger, R.id.usr_center_other_send_msg));
		stranger.findViewById(R.id.usr_center_other_send_msg).performClick();
		// The dialog's confirm button has the id guild_apply_giftbag_notify_btn.
		ShadowDialog.getLatestDialog().findViewById(R.id.guild_apply_giftbag_notify_btn).performClick();
		waitUntil("request sent", () -> string(R.string.text_add_friend_send).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(StubServer.store().where("friendRequests", r -> r.get("uid").getAsString().equals("31")
				&& r.get("fuid").getAsString().equals("35")).isEmpty());
	}

	@Test
	public void e6ProfileDetailsEditableOnlyWhenOwn() {
		RenledexFragmentActivity main = loginAs("erin");
		UserDetailsActivity own = openDetails(main);
		View root = own.getWindow().getDecorView();
		assertEquals("Bubble popper.", text(root, R.id.signTextView));
		assertEquals(string(R.string.girl), text(root, R.id.sexTextView));
		assertEquals("Beijing-Beijing", text(root, R.id.districtTextView));
		assertEquals("13800000031", text(root, R.id.mobileTextView));
		// The edit button (rightButton) is visible only on the user's own details.
		assertEquals(View.VISIBLE, own.findViewById(R.id.rightButton).getVisibility());

		ActivityNavigator.openUserDetails(main, "32");
		UserDetailsActivity other = open(UserDetailsActivity.class);
		// The other user's details load asynchronously, so the test waits for their sign text
		// before checking that editing is hidden.
		waitUntil("other details", () -> "Castle keeper.".equals(text(other.getWindow().getDecorView(), R.id.signTextView)));
		assertEquals(View.GONE, other.findViewById(R.id.rightButton).getVisibility());
	}

	@Test
	public void e7EditProfileWithCityPicker() {
		RenledexFragmentActivity main = loginAs("gina");
		UserDetailsActivity details = openDetails(main);
		details.findViewById(R.id.rightButton).performClick();
		EditUserActivity edit = open(EditUserActivity.class);
		((EditText) edit.findViewById(R.id.signEditText)).setText("Garden queen.");
		edit.findViewById(R.id.districtTextView).performClick();
		ChooseCityActivity city = open(ChooseCityActivity.class);
		ListView list = (ListView) city.findViewById(R.id.lvCity);
		// Clicking position 0 and then position 2 leads to the district 北京-朝阳区; after the second
		// click the picker is already finishing, with no wait.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 2, 2);
		assertTrue(city.isFinishing());
		// returnTo hands the picker's result back to the edit screen, which fills in the district
		// field.
		AppHarness.returnTo(edit, city);
		assertEquals("北京-朝阳区", text(edit.getWindow().getDecorView(), R.id.districtTextView));
		edit.findViewById(R.id.rightButton).performClick();
		waitUntil("saved", edit::isFinishing);
		JsonObject gina = StubServer.store().find("users", "username", "gina");
		assertEquals("Garden queen.", gina.get("bio").getAsString());
		// The store keeps only the part after the dash, "朝阳区", while the screens show both parts.
		assertEquals("朝阳区", gina.get("city").getAsString());
		AppHarness.returnTo(details, edit);
		// The details screen shows the new district after the edit screen hands its result back.
		assertEquals("北京-朝阳区", text(details.getWindow().getDecorView(), R.id.districtTextView));
	}

	@Test
	public void e8BindMobileWithCode() {
		RenledexFragmentActivity main = loginAs("hank");
		ActivityNavigator.openUserBindMobile(main);
		UserBindMobileActivity bind = open(UserBindMobileActivity.class);
		((EditText) bind.findViewById(R.id.et_phone_number)).setText("13900000034");
		bind.findViewById(R.id.btn_get_verify_code).performClick();
		// String.valueOf turns a missing toast (null) into "null", so the check never dereferences
		// null before the code toast arrives.
		waitUntil("code", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Verification code sent"));
		String sms = ShadowToast.getTextOfLatestToast();
		((EditText) bind.findViewById(R.id.et_verify_code)).setText("x" + sms.substring(sms.length() - 4));
		bind.findViewById(R.id.btn_bind_mobile).performClick();
		waitUntil("refused", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code leaves the bind screen open, so the correct code can be typed into the same
		// field.
		assertFalse(bind.isFinishing());
		((EditText) bind.findViewById(R.id.et_verify_code)).setText(sms.substring(sms.length() - 4));
		bind.findViewById(R.id.btn_bind_mobile).performClick();
		waitUntil("bound", bind::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		// Binding finishes with RESULT_OK and saves the number on hank's stored user record.
		assertEquals("13900000034", StubServer.store().find("users", "username", "hank").get("mobile").getAsString());
	}

	@Test
	public void e9TrendsOfFriends() {
		RenledexFragmentActivity main = loginAs("erin");
		userCenterTab(main).findViewById(R.id.usr_center_trends).performClick();
		TrendActivity trends = open(TrendActivity.class);
		ListView list = (ListView) trends.findViewById(R.id.trendListView);
		// The wait is for more than one row, so that the list holds more than a single row before
		// rows are searched.
		waitUntil("trends", () -> list.getAdapter().getCount() > 1);
		View played = row(list, "Bubble Garden", R.id.nameTextView);
		assertEquals("frank", text(played, R.id.usernameTextView));
		played.findViewById(R.id.picImageView).performClick();
		// The picture opens the game's detail with an int "appId" extra (104); the avatar opens
		// the poster's center with uid "32".
		assertEquals(104, started(AppDetailActivity.class).getIntExtra("appId", 0));
		played.findViewById(R.id.avatarImageView).performClick();
		assertEquals("32", started(UserCenterActivity.class).getStringExtra("uid"));
		// The stored trend record with id 31 is flagged as read after the list has been shown.
		assertTrue(StubServer.store().find("trends", "id", "31").get("read").getAsBoolean());
	}

	@Test
	public void e10RecentVisitorsOpenAndClear() {
		RenledexFragmentActivity main = loginAs("erin");
		userCenterTab(main).findViewById(R.id.usr_center_visit).performClick();
		RecentVisitorActivity visitors = open(RecentVisitorActivity.class);
		ListView list = (ListView) visitors.findViewById(R.id.list);
		waitUntil("visitors", () -> list.getAdapter().getCount() > 1);
		// The clickable part of a visitor row is its R.id.user view; for hank it opens uid 34.
		row(list, "hank", R.id.username).findViewById(R.id.user).performClick();
		assertEquals("34", started(UserCenterActivity.class).getStringExtra("uid"));
		shadowOf(visitors).clickMenuItem(R.id.clear);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After clearing, the adapter still reports one row, and the store holds no visits for uid
		// 31.
		waitUntil("cleared", () -> list.getAdapter().getCount() == 1);
		assertTrue(StubServer.store().where("visits", v -> v.get("uid").getAsString().equals("31")).isEmpty());
	}

	@Test
	public void e11PlayedGames() {
		RenledexFragmentActivity main = loginAs("erin");
		userCenterTab(main).findViewById(R.id.usr_center_played_game_layout).performClick();
		GameListActivity games = open(GameListActivity.class);
		ListView list = (ListView) games.findViewById(R.id.list);
		waitUntil("played games", () -> list.getAdapter().getCount() > 1);
		View game = row(list, "Castle Siege", R.id.app_name);
		game.findViewById(R.id.app).performClick();
		// Here the detail screen gets the app id as a String under "appIdNew", unlike the int
		// "appId" used from trends.
		assertEquals("106", started(AppDetailActivity.class).getStringExtra("appIdNew"));
	}

	@Test
	public void e12FavouritesOpenAndDelete() {
		RenledexFragmentActivity main = loginAs("erin");
		userCenterTab(main).findViewById(R.id.usr_center_favorit).performClick();
		FavouriteActivity favourites = open(FavouriteActivity.class);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) favourites.findViewById(R.id.viewPager);
		// The pager's first child is the article list and its second is the game list; both are
		// read straight from the pager.
		ListView articles = (ListView) pager.getChildAt(0);
		ListView games = (ListView) pager.getChildAt(1);
		waitUntil("favourites", () -> articles.getAdapter().getCount() > 1 && games.getAdapter().getCount() > 1);
		articles.performItemClick(null, 0, 0);
		started(ArticleActivity.class);
		GameJobsTest.drain();
		// The last adapter position is the loading row under the articles, so its index is count -
		// 1.
		int footer = articles.getAdapter().getCount() - 1;
		articles.performItemClick(null, footer, footer); // the loading row under the articles
		// A null next-started activity proves the loading-row click started nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		favourites.findViewById(R.id.gameTextView).performClick();
		games.performItemClick(null, 0, 0);
		// String.valueOf reads the "appId" extra whatever type it was stored as.
		assertEquals("104", String.valueOf(started(AppDetailActivity.class).getExtras().get("appId")));
		// The long-click listener is called directly with a null view at position 0 to open the
		// delete dialog.
		games.getOnItemLongClickListener().onItemLongClick(games, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performClick();
		waitUntil("deleted", () -> games.getAdapter().getCount() == 1);
		// After the delete, one row is left in the list and the favourite with id 32 is gone from
		// the store.
		assertTrue(StubServer.store().where("favourites", f -> f.get("id").getAsString().equals("32")).isEmpty());
	}

	// ---- helpers ----

	/** Launches the app and logs {@code name} in from the user-center tab's login guide. */
	static RenledexFragmentActivity loginAs(String name) {
		// The password is always the name plus "123", for example "gina" logs in with "gina123".
		RenledexFragmentActivity main = AppHarness.launch();
		userCenterTab(main).findViewById(R.id.loginButton).performClick();
		LoginActivity login = open(LoginActivity.class);
		submit(login, name, name + "123");
		waitUntil("login", login::isFinishing);
		// returnTo passes the finished login back to the main activity so that the user-center tab
		// switches to the logged-in view.
		AppHarness.returnTo(main, login);
		return main;
	}

	/** Shows the user-center tab; the view of its current child (login guide or user center). */
	static View userCenterTab(RenledexFragmentActivity main) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("usercenter");
		// The harness is idled before the lookup so the fragment for the chosen tab is attached.
		AppHarness.idleFor(10);
		Fragment host = main.getSupportFragmentManager().findFragmentByTag("usercenter");
		// The "usercenter" fragment holds its current screen as a child fragment in R.id.fragment;
		// callers fetch the view again whenever that child can change.
		return host.getChildFragmentManager().findFragmentById(R.id.fragment).getView();
	}

	private static View otherCenter(RenledexFragmentActivity main, String uid, String name) {
		ActivityNavigator.openUserCenter(main, uid);
		// The decor view is returned because UserCenterActivity is a plain activity, and the wait
		// ends only when the expected name is shown.
		View root = open(UserCenterActivity.class).getWindow().getDecorView();
		waitUntil(name + "'s center", () -> name.equals(text(root, R.id.usr_center_name)));
		return root;
	}

	/** The own profile details, opened from the user center's info row, loaded. */
	private static UserDetailsActivity openDetails(RenledexFragmentActivity main) {
		View center = userCenterTab(main);
		center.findViewById(R.id.usr_center_usr_info_layout).performClick();
		UserDetailsActivity details = open(UserDetailsActivity.class);
		// The details count as loaded once the sign field holds any text.
		waitUntil("details", () -> text(details.getWindow().getDecorView(), R.id.signTextView).length() > 0);
		return details;
	}

	private static void submit(LoginActivity login, String username, String password) {
		((EditText) login.findViewById(R.id.usernameEditText)).setText(username);
		((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
	}

	/**
	 * The password is derived from the name, for example "newbie12" registers with "newbie12pw".
	 */
	private static void fillRegister(RegisterActivity register, String username, String mail) {
		((EditText) register.findViewById(R.id.mailEt)).setText(mail);
		((EditText) register.findViewById(R.id.usernameEt)).setText(username);
		((EditText) register.findViewById(R.id.passwordEt)).setText(username + "pw");
		register.findViewById(R.id.registerBtn).performClick();
	}

	/** The row of the list whose TextView {@code id} shows {@code label}. */
	static View row(ListView list, String label, int id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with a null convertView, the first row whose label matches
			// is returned, and if none matches an AssertionError naming the label is thrown.
			View row = list.getAdapter().getView(i, null, list);
			if (label.equals(text(row, id))) {
				return row;
			}
		}
		throw new AssertionError("no row " + label);
	}

	static String string(int id) {
		// Resolves the resource id through the Robolectric application, so the text matches what
		// the app's toasts and labels use.
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
