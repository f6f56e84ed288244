/*
 * Drives the app's guild screens end to end under Robolectric and checks both what the views show
 * and the JSON records that StubServer's store holds afterwards. The static helpers seed users,
 * guilds, members and applications into the store, launch the app through AppHarness, log in, and
 * walk to a guild page, detail or manage screen; each test then clicks views and waits on
 * AppHarness until the expected text or record appears. The static counter seq is shared by every
 * helper and every test, so each user, guild and batch gets an id that no earlier call used in the
 * same run. A test must seed its records before the screen that loads them opens, because each
 * screen reads the store when it starts.
 */
package com.renledex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.activity.ForumActivity;
import com.renledex.activity.GuildCreateActivity;
import com.renledex.activity.GuildDataActivity;
import com.renledex.activity.GuildDetailActivity;
import com.renledex.activity.GuildManageActivity;
import com.renledex.activity.GuildMemberManageActivity;
import com.renledex.activity.GuildMemberVerifyActivity;
import com.renledex.activity.GuildNoticeActivity;
import com.renledex.activity.GuildPrivilegeActivity;
import com.renledex.activity.GuildSearchActivity;
import com.renledex.activity.LoginActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.UserBindMobileActivity;
import com.renledex.activity.UserCenterActivity;
import com.renledex.activity.UsrApplyedGuildGiftbagActivity;
import com.renledex.activity.UsrCenterGuildActivity;
import com.renledex.bean.Guild;
import com.renledex.fragment.GuildRankingFragment;
import com.renledex.stubs.StubServer;
import com.renledex.ui.MemberMenu;
import com.renledex.ui.dialog.GuildTipDialog;
import com.renledex.ui.dialog.JoinGuildDialog;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The guild jobs, each from the app's start against the stand-in server
 * (the gift-bag jobs are in GuildGiftbagJobsTest). Each test makes its own users and guild
 * in the stand-in store, so it depends on no other test's data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuildJobsTest {

	@After
	public void settle() {
		// JUnit runs this after every test, including failed ones, so AppHarness can settle
		// whatever the test left open before the next one launches the app.
		AppHarness.settle();
	}
	/**
	 * Seeded users store the MD5 hex of this value and loginFor types it in plain form, so the two
	 * must stay the same string.
	 */
	static final String PASSWORD = "pw13";
	/**
	 * Pre-incremented before each use, so the first value handed out is 1301. Being static, it
	 * keeps counting across tests, which keeps user names (g13u + number) and guild ids from ever
	 * repeating in one run.
	 */
	static int seq = 1300;

	/** A guild of this test class with its president, vice president and member (all with a bound mobile). */
	static final class Crew {
		/**
		 * gid doubles as the room id; president, vice and member hold user names, not uids, and
		 * uid() maps them.
		 */
		String gid, name, president, vice, member;
	}

	/** Adds a user of this class to the stand-in store and returns its name. */
	static String user(boolean mobile) {
		// Started here so the store exists before the first add; every seeding path goes through
		// this method or runs after it.
		AppHarness.startServers();
		int uid = ++seq;
		String name = "g13u" + uid;
		StubServer.store().add("users", (JsonObject) JsonParser.parseString("{uid:" + uid + ",username:'" + name
				+ "',password:'" + md5(PASSWORD) + "',mail:'" + name + "@mail.example',gender:1,sex:'1',bio:'Guild tester',"
				+ "mobile:'" + (mobile ? "1390000" + uid : "") + "',lastLogin:'2024-05-20 09:00:00',avatar:'http://img.portal.example/avatar/"
				+ uid + ".png'}"));
		return name;
	}

	static String uid(String name) {
		// Reads uid back as a string so callers can compare it with string extras and preference
		// keys; names are unique because each comes from seq.
		return StubServer.store().find("users", "username", name).get("uid").getAsString();
	}

	/** Adds a guild of this class (playing games 101 and 106) with three members. */
	static Crew crew() {
		// Takes four seq values: with seq at 1300, the president, vice and member get uids 1301,
		// 1302 and 1303, and the guild gets gid "1304" and name Crew1304.
		Crew c = new Crew();
		c.president = user(true);
		c.vice = user(true);
		c.member = user(true);
		c.gid = String.valueOf(++seq);
		c.name = "Crew" + c.gid;
		// The guild's uid is the president's uid, which makes the president the owner shown on the
		// detail screen; activity 1500 is the total that g17GuildStatistics expects.
		StubServer.store().add("guilds", (JsonObject) JsonParser.parseString("{guild_id:'" + c.gid + "',name:'" + c.name
				+ "',avatar:'http://img.portal.example/guild/" + c.gid + ".png',intro:'Testers of " + c.gid + "',verify:false,activity:1500,uid:"
				+ uid(c.president) + ",games:[101,106],hot:false,create_time:'2024-05-01',notice:{title:'Hello',content:'Welcome aboard',url:''}}"));
		// Listed president first so that, as rule counts down, who[2 - rule] pairs rule 2 with the
		// president, rule 1 with the vice and rule 0 with the member.
		String[] who = { c.president, c.vice, c.member };
		for (int rule = 2; rule >= 0; rule--) {
			// Each member row starts with activity 100, so the reward of 50 in g15 leads to 150.
			StubServer.store().add("members", (JsonObject) JsonParser.parseString("{guild_id:'" + c.gid + "',uid:" + uid(who[2 - rule])
					+ ",rule:" + rule + ",activity:100,join_time:'2024-05-01 10:00:00'}"));
		}
		// A room with the guild's id and name is added next to every guild.
		StubServer.store().add("rooms", (JsonObject) JsonParser.parseString("{roomId:'" + c.gid + "',roomName:'" + c.name + "'}"));
		return c;
	}

	static String md5(String s) {
		try {
			// BigInteger(1, ...) reads the digest as a positive number, and %032x pads with
			// leading zeros, so a digest whose first bytes are zero still gives a full
			// 32-character hex string.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
		} catch (Exception e) {
			// MessageDigest and getBytes throw checked exceptions; wrapping them in an
			// AssertionError lets the seeding helpers be called without throws clauses.
			throw new AssertionError(e);
		}
	}

	/** Launches the app and, for a user name, logs in from the sliding menu's user-center row (the user center then shows). */
	static RenledexFragmentActivity start(String username) {
		// With a null name the app stays logged out, which the join, create and ranking tests need
		// in order to reach their login prompts.
		RenledexFragmentActivity main = AppHarness.launch();
		if (username != null) {
			// The SlidingMenu is found by type from the decor view; it is opened before the click
			// so that the user-center row is showing.
			SlidingMenu menu = find(main.getWindow().getDecorView(), SlidingMenu.class);
			menu.showMenu();
			main.findViewById(R.id.menu_user_center).performClick();
			// Tapping the user-center row while logged out starts the login screen for a result,
			// which loginFor completes and hands back to main.
			loginFor(main, username);
		}
		return main;
	}

	/** Shows the guild tab's page and returns its fragment. */
	static Fragment guildPage(RenledexFragmentActivity main, int page) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("guild");
		// The tab's fragment is looked up by the same tag, so the pager read on the next line
		// belongs to the tab just selected.
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("guild");
		ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager);
		pager.setCurrentItem(page);
		// Gives the pager time to attach the page it moved to before the child fragments are
		// searched.
		AppHarness.idleFor(100);
		for (Fragment f : tab.getChildFragmentManager().getFragments()) {
			// A child fragment is taken only if its view sits directly in the pager (the parent of
			// the pager's first child is the pager) and its simple class name is the one at index
			// page. Any page outside 0 to 2 fails with an index error.
			if (f != null && f.getView() != null && f.getView().getParent() == pager.getChildAt(0).getParent()
					&& f.getClass().getSimpleName().equals(new String[] { "MyGuildFragment", "GuildRankingFragment",
							"GuildGiftbagListFragment" }[page])) {
				return f;
			}
		}
		// No attached fragment of the expected class means the page never showed.
		throw new AssertionError("no guild page " + page);
	}

	/** Logs in on the login screen that {@code from} started for a result, and returns to it. */
	static void loginFor(Activity from, String username) {
		// Expects the login screen to be the next activity started from this one.
		LoginActivity login = AppHarness.next(from, LoginActivity.class);
		((EditText) login.findViewById(R.id.usernameEditText)).setText(username);
		((EditText) login.findViewById(R.id.passwordEditText)).setText(PASSWORD);
		login.findViewById(R.id.loginButton).performClick();
		// A finished login screen means the server accepted the name and password.
		AppHarness.waitUntil("login", login::isFinishing);
		// Passes the login screen's result back to from, which then goes on with whatever asked
		// for the login.
		AppHarness.returnTo(from, login);
	}

	/** Opens a guild's detail the way the guild lists do and waits for its data. */
	static GuildDetailActivity detail(Activity from, Crew c) {
		// Starts the detail through ActivityNavigator with the guild id, the same path the guild
		// lists use.
		ActivityNavigator.openGuildDetailByContext(from, c.gid);
		GuildDetailActivity detail = AppHarness.next(from, GuildDetailActivity.class);
		// The name shown in tv_name matches only after the detail's data has loaded from the
		// store.
		AppHarness.waitUntil("guild detail", () -> c.name.equals(AppHarness.text(detail.getWindow().getDecorView(), R.id.tv_name)));
		return detail;
	}

	/** Opens the president's guild management from the detail's chairman menu. */
	static GuildManageActivity manage(Activity from, Crew c) {
		GuildDetailActivity detail = detail(from, c);
		// The caller must be logged in as the president, whose menu has the manage row.
		menu(detail, R.id.tv_guild_manage);
		return AppHarness.next(detail, GuildManageActivity.class);
	}

	/** Adds an application to join the crew's guild from a new user; returns the user name. */
	static String applicant(Crew c, String msg) {
		// The applicant gets a bound mobile, like the members of a crew.
		String name = user(true);
		StubServer.store().add("applications", (JsonObject) JsonParser.parseString("{guild_id:'" + c.gid + "',uid:" + uid(name)
				+ ",msg:'" + msg + "',date:'2024-05-20 10:00:00'}"));
		return name;
	}

	static void tap(AbsListView grid, int position, int id) {
		// The view is built fresh by the adapter with no recycled view, so the click reaches the
		// listener the adapter sets on that child, not a view on screen.
		grid.getAdapter().getView(position, null, grid).findViewById(id).performClick();
	}

	/** Gives the crew's guild a batch of the gift bag ftId with these codes. */
	static void batch(Crew c, String ftId, String... codes) {
		// The batch id takes the next seq value; its codes are stored as a JSON array and total as
		// a string count, so three codes give total "3".
		JsonObject b = (JsonObject) JsonParser.parseString("{id:'" + (++seq) + "',ft_id:'" + ftId + "',guild_id:'" + c.gid
				+ "',apply_time:'2024-05-10 10:00:00'}");
		b.add("codes", new Gson().toJsonTree(codes));
		b.addProperty("total", String.valueOf(codes.length));
		StubServer.store().add("guildFahao", b);
	}

	/** Taps a list row as the list does: its position among all rows and the adapter's id for it. */
	static void clickItem(ListView list, int position) {
		// Uses the list's own adapter, headers included, so position and id are the ones the list
		// itself would pass. performItemClick returns false when no item click listener is set,
		// which fails the assertion.
		assertTrue(list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position)));
	}

	/** The list inside a pull-to-refresh view. */
	static ListView pullList(View root) {
		// Returns the inner ListView that PullToRefreshListView wraps, the one that holds the
		// rows.
		return ((PullToRefreshListView) root.findViewById(R.id.pull_listview)).getRefreshableView();
	}

	/** Opens the detail's "more" menu and taps its row. */
	static void menu(GuildDetailActivity detail, int row) {
		// The more button opens a PopupWindow; the shadow application hands back the last one
		// created.
		detail.findViewById(R.id.ll_more).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Clicking a row of a popup that is not showing would pass even if the menu never opened.
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(row).performClick();
	}

	static Dialog dialog() {
		// Robolectric returns the most recent dialog it recorded, so callers must open the wanted
		// dialog before calling; a null means none was ever created.
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		return d;
	}

	/** The list's own adapter, under any header and footer. */
	static ListAdapter adapter(ListView list) {
		ListAdapter a = list.getAdapter();
		// Unwrapping strips the header and footer rows, so positions used with row() count only
		// the adapter's own items, unlike clickItem.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static View row(ListView list, int position) {
		// Each call builds a new view from the current data, so after the data changes a test
		// calls row again rather than keeping an old view, as g2 and g15 do.
		return adapter(list).getView(position, null, list);
	}

	static JsonObject stored(String collection, String k1, String v1, String k2, String v2) {
		// Returns the first record in the collection whose two keys both match, or null when none
		// does. Values are compared with getAsString, so a numeric uid of 1301 matches the string
		// "1301", and records lacking either key are skipped.
		return StubServer.store().all(collection).stream().filter(o -> o.has(k1) && o.get(k1).getAsString().equals(v1)
				&& o.has(k2) && o.get(k2).getAsString().equals(v2)).findFirst().orElse(null);
	}

	static String str(int res) {
		// Resolves a string resource so the checks compare against the app's own text instead of a
		// copy.
		return RuntimeEnvironment.getApplication().getString(res);
	}

	@SuppressWarnings("unchecked")
	static <T> T find(View v, Class<T> type) {
		// Checks the given view itself first, so a root of the wanted type is returned as it is.
		if (type.isInstance(v)) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			// Depth first and in child order; the first match found wins, and null means no view
			// of that type is in the tree.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void g1MyGuildsListOpensTheTappedGuild() {
		// The member logs in, so My Guilds lists exactly the one guild the crew added.
		Crew c = crew();
		RenledexFragmentActivity main = start(c.member);
		View page = guildPage(main, 0).getView();
		ListView list = (ListView) page.findViewById(R.id.list);
		AppHarness.waitUntil("my guilds", () -> list.getAdapter().getCount() == 1);
		assertEquals(c.name, AppHarness.text(row(list, 0), R.id.guild_item_name));
		clickItem(list, 0);
		GuildDetailActivity detail = AppHarness.next(main, GuildDetailActivity.class);
		// The detail receives the tapped guild's id under the gid extra.
		assertEquals(c.gid, detail.getIntent().getStringExtra("gid"));
	}

	@Test
	public void g2RowShortcutsOpenGiftbagsAndManageAndSignIn() {
		Crew c = crew();
		RenledexFragmentActivity main = start(c.member);
		ListView list = (ListView) guildPage(main, 0).getView().findViewById(R.id.list);
		AppHarness.waitUntil("my guilds", () -> list.getAdapter().getCount() == 1);
		// The option children at indexes 2, 4 and 6 open the gift bags, open guild management and
		// sign in.
		LinearLayout options = (LinearLayout) row(list, 0).findViewById(R.id.guild_main_option_layout);
		options.getChildAt(2).performClick();
		AppHarness.next(main, UsrApplyedGuildGiftbagActivity.class);
		options.getChildAt(4).performClick();
		GuildManageActivity manage = AppHarness.next(main, GuildManageActivity.class);
		// The manage screen gets the whole Guild as a parcelable, whose gid must be the tapped
		// guild's.
		assertEquals(c.gid, manage.getIntent().<Guild>getParcelableExtra("guild").getGid());
		TextView sign = (TextView) options.getChildAt(6);
		sign.performClick();
		// The label changes only after the server has answered the sign-in.
		AppHarness.waitUntil("sign in", () -> str(R.string.guild_has_sign_in).equals(sign.getText().toString()));
		// The sign-in must also be stored for this guild and member.
		assertNotNull(stored("signs", "guild_id", c.gid, "uid", uid(c.member)));
		// Bound again, the row still shows the guild as signed in.
		assertEquals(str(R.string.guild_has_sign_in), ((TextView) ((LinearLayout) row(list, 0).findViewById(R.id.guild_main_option_layout)).getChildAt(6))
				.getText().toString());
	}

	@Test
	public void g3RankingTabsGamesAndGuilds() throws Exception {
		crew(); // its Castle Siege makes five games played in guilds, so "switch" shows other games
		// Logged out, My Guilds shows its empty state, whose join button leads to the rankings.
		RenledexFragmentActivity main = start(null);
		View my = guildPage(main, 0).getView();
		AppHarness.waitUntil("empty state", () -> my.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
		my.findViewById(R.id.btn_guild_join).performClick();
		ViewPager pager = (ViewPager) main.getSupportFragmentManager().findFragmentByTag("guild").getView().findViewById(R.id.viewPager);
		// The join button moves the pager to the ranking page, index 1.
		assertEquals(1, pager.getCurrentItem());
		View page = guildPage(main, 1).getView();
		ListView list = (ListView) page.findViewById(R.id.list);
		AppHarness.waitUntil("latest guilds", () -> adapter(list).getCount() > 0);
		ViewGroup tabs = (ViewGroup) page.findViewById(R.id.pagerSlidingTabStrip);
		// Back on the latest tab before the excellent page arrives: that page goes to its own list.
		String latest = AppHarness.text(row(list, 0), R.id.tv_name);
		// Tab 1 asks for the excellent list, then tab 0 at once returns to the latest list while
		// that answer is still on its way.
		tabs.getChildAt(1).performClick();
		tabs.getChildAt(0).performClick();
		// The fragment keeps its excellent guilds in a private list; reading it by reflection lets
		// the test wait until that answer has arrived without it being on screen.
		Field excellent = GuildRankingFragment.class.getDeclaredField("excellentGuilds");
		excellent.setAccessible(true);
		List<?> excellentGuilds = (List<?>) excellent.get(guildPage(main, 1));
		AppHarness.waitUntil("excellent page", () -> !excellentGuilds.isEmpty());
		// The late excellent page must not have replaced the rows of the latest list.
		assertEquals(latest, AppHarness.text(row(list, 0), R.id.tv_name));
		tabs.getChildAt(1).performClick();
		// Works out which guild should head the excellent list: the stored guild with the highest
		// activity, across every guild in the store, not only this test's crew.
		String best = StubServer.store().all("guilds").stream().max(Comparator.comparingInt(g -> g.get("activity").getAsInt()))
				.get().get("name").getAsString();
		AppHarness.waitUntil("excellent guilds", () -> adapter(list).getCount() > 0
				&& best.equals(AppHarness.text(row(list, 0), R.id.tv_name)));
		// Rows open the detail through their rl_item child rather than an item click on the list.
		row(list, 0).findViewById(R.id.rl_item).performClick();
		GuildDetailActivity detail = AppHarness.next(main, GuildDetailActivity.class);
		assertEquals(StubServer.store().find("guilds", "name", best).get("guild_id").getAsString(), detail.getIntent().getStringExtra("gid"));
		ViewGroup games = (ViewGroup) page.findViewById(R.id.content_layout);
		// The playing-games block fills once its data arrives; "switch" then replaces the games
		// shown, so the first name must change.
		AppHarness.waitUntil("playing games", () -> games.getChildCount() > 0);
		String first = AppHarness.text(games.getChildAt(0), R.id.tv_name);
		page.findViewById(R.id.tv_switch).performClick();
		assertFalse(first.equals(AppHarness.text(games.getChildAt(0), R.id.tv_name)));
		games.getChildAt(0).performClick();
		GuildSearchActivity search = AppHarness.next(main, GuildSearchActivity.class);
		// Tapping a game opens the search with that game's shown name as the keyword.
		assertEquals(AppHarness.text(games.getChildAt(0), R.id.tv_name), search.getIntent().getStringExtra("keyword"));
	}

	@Test
	public void g4SearchGuildsByKeywordAndHotName() {
		Crew c = crew();
		RenledexFragmentActivity main = start(null);
		// Page 1 is the ranking page, which holds the search box.
		View page = guildPage(main, 1).getView();
		((EditText) page.findViewById(R.id.search_input)).setText(c.name);
		page.findViewById(R.id.ll_search).performClick();
		GuildSearchActivity search = AppHarness.next(main, GuildSearchActivity.class);
		ListView results = (ListView) search.findViewById(R.id.lv_search);
		// The full guild name matches exactly one guild, the one this test just added.
		AppHarness.waitUntil("search results", () -> adapter(results).getCount() == 1);
		assertEquals(c.name, AppHarness.text(row(results, 0), R.id.tv_name));
		ListView hot = (ListView) search.findViewById(R.id.lv_hot);
		AppHarness.waitUntil("hot guilds", () -> hot.getAdapter().getCount() > 0);
		search.findViewById(R.id.iv_clean).performClick();
		// Clearing the input hides the results list.
		assertEquals(View.GONE, results.getVisibility());
		String hotName = AppHarness.text(row(hot, 0), R.id.tv_name);
		row(hot, 0).findViewById(R.id.rl_item).performClick();
		// Tapping a hot guild copies its name into the search input and searches for it.
		assertEquals(hotName, AppHarness.text(search.getWindow().getDecorView(), R.id.search_input));
		AppHarness.waitUntil("hot guild found", () -> adapter(results).getCount() > 0
				&& hotName.equals(AppHarness.text(row(results, 0), R.id.tv_name)));
		row(results, 0).findViewById(R.id.rl_item).performClick();
		assertEquals(StubServer.store().find("guilds", "name", hotName).get("guild_id").getAsString(),
				AppHarness.next(search, GuildDetailActivity.class).getIntent().getStringExtra("gid"));
		// Adds ten more guilds named Crew plus a number, so at least eleven guilds match the
		// keyword Crew.
		for (int i = 0; i < 10; i++) {
			crew();
		}
		((EditText) search.findViewById(R.id.search_input)).setText("Crew");
		search.findViewById(R.id.ll_search).performClick();
		// The first page holds 10 rows, so more matches must come as a second page.
		AppHarness.waitUntil("first page of the typed keyword", () -> adapter(results).getCount() == 10);
		AppHarness.waitUntil("end of the list", () -> {
			// Scrolls half a screen per poll until the last row shows, so the list really reaches
			// its end.
			results.scrollListBy(results.getHeight() / 2);
			return results.getLastVisiblePosition() == results.getCount() - 1;
		});
		// Reports the idle scroll state to the activity's own listener method, the event on which
		// it asks for the next page once the end shows.
		search.onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHarness.waitUntil("next page of the typed keyword", () -> adapter(results).getCount() > 10);
	}

	@Test
	public void g5CreateGuildAfterLoginWithAvatarAndGame() throws Exception {
		// The founder exists in the store before the app starts but is not logged in.
		String founder = user(true);
		RenledexFragmentActivity main = start(null);
		View my = guildPage(main, 0).getView();
		AppHarness.waitUntil("empty state", () -> my.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
		// While logged out, the create button first asks for a login; the create screen opens only
		// after it.
		my.findViewById(R.id.btn_guild_create).performClick();
		loginFor(main, founder);
		GuildCreateActivity create = AppHarness.next(main, GuildCreateActivity.class);
		// seq now equals the founder's uid, so the guild name is one no other test uses.
		String name = "Nova" + seq;
		((EditText) create.findViewById(R.id.et_name)).setText(name);
		((EditText) create.findViewById(R.id.et_intro)).setText("New pilots welcome");
		// Turns on join verification, which the stored guild must keep as verify true.
		create.findViewById(R.id.iv_join_verify).performClick();
		create.findViewById(R.id.iv_avatar).performClick();
		dialog().findViewById(R.id.album).performClick();
		// The album choice starts a picker for a result whose intent names the file the avatar
		// must be written to.
		ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
		// the picker's crop writes the avatar to the file the app named
		Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(Paths.get(output.getPath()), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		// Hands the picker's result back so the create screen reads the avatar from that file.
		shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, null);
		GridView hot = (GridView) create.findViewById(R.id.gv_hot);
		AppHarness.waitUntil("hot games", () -> hot.getAdapter().getCount() > 0);
		// The first tile of the games grid opens the add-game panel, which the next line checks is
		// shown.
		tap((GridView) create.findViewById(R.id.gv_games), 0, R.id.iv_pic);
		assertEquals(View.VISIBLE, create.findViewById(R.id.guild_add_game).getVisibility());
		// Picks the first hot game; done closes the panel with that one game added.
		tap(hot, 0, R.id.rl_item);
		create.findViewById(R.id.btn_add_done).performClick();
		create.findViewById(R.id.btn_create_guild).performClick();
		AppHarness.waitUntil("created", create::isFinishing);
		JsonObject guild = StubServer.store().find("guilds", "name", name);
		assertTrue(guild.get("verify").getAsBoolean());
		// The avatar was uploaded, so the stored address is the upload path rather than a local
		// file.
		assertTrue(guild.get("avatar").getAsString().contains("/upload/"));
		assertEquals(1, guild.getAsJsonArray("games").size());
		// The founder is stored as a member with rule 2, the president's rule in crew().
		assertEquals(2, stored("members", "guild_id", guild.get("guild_id").getAsString(), "uid", uid(founder)).get("rule").getAsInt());
	}

	@Test
	public void g5CreateGuildNameMustHave3To10Chars() {
		RenledexFragmentActivity main = start(user(true));
		// Opens the create screen straight away with no guild, since only the name checks matter
		// here.
		ActivityNavigator.openGuildCreate(main, null);
		GuildCreateActivity create = AppHarness.next(main, GuildCreateActivity.class);
		EditText name = (EditText) create.findViewById(R.id.et_name);
		// the field takes 10 characters at most; the next check (the avatar) shows that the name passed
		String[][] cases = { { "ab", str(R.string.text_length_no_enough) }, { "abc", str(R.string.guild_avatar_empty) },
				{ "abcdefghijk", str(R.string.guild_avatar_empty) } };
		for (String[] c : cases) {
			name.setText(c[0]);
			create.findViewById(R.id.btn_create_guild).performClick();
			// The case's input is the assertion message, so a failure names the name that broke.
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		// The eleven typed characters were cut to ten, which is why the third case passed the name
		// check.
		assertEquals("abcdefghij", name.getText().toString());
	}

	@Test
	public void g6EditGuildKeepsNameAndVerifyFlag() {
		Crew c = crew();
		// Sets the guild to need verification, so the edit screen must show the switch on and save
		// it unchanged.
		StubServer.store().find("guilds", "guild_id", c.gid).addProperty("verify", true);
		RenledexFragmentActivity main = start(c.president);
		GuildManageActivity manage = manage(main, c);
		manage.findViewById(R.id.guild_edit).performClick();
		GuildCreateActivity edit = AppHarness.next(manage, GuildCreateActivity.class);
		// On edit the name cannot be changed: the input is hidden and the name appears as text.
		assertEquals(View.GONE, edit.findViewById(R.id.et_name).getVisibility());
		assertEquals(c.name, AppHarness.text(edit.getWindow().getDecorView(), R.id.tv_name));
		assertTrue(edit.findViewById(R.id.iv_join_verify).isSelected());
		GridView games = (GridView) edit.findViewById(R.id.gv_games);
		// Three tiles: the guild's two games and the add tile.
		assertEquals(3, games.getAdapter().getCount());
		tap(games, 2, R.id.iv_pic); // the add tile opens the add-game panel
		((EditText) edit.findViewById(R.id.search_input)).setText("Star");
		// The search is cleared without ever being run, so done must add no game.
		edit.findViewById(R.id.iv_clean).performClick(); // typed, never searched
		edit.findViewById(R.id.btn_add_done).performClick();
		assertEquals(3, games.getAdapter().getCount());
		// Deletes the second game, 106, so only 101 remains.
		tap(games, 1, R.id.iv_del);
		((EditText) edit.findViewById(R.id.et_intro)).setText("Now only Star Legends");
		edit.findViewById(R.id.btn_create_guild).performClick();
		AppHarness.waitUntil("updated", edit::isFinishing);
		JsonObject guild = StubServer.store().find("guilds", "guild_id", c.gid);
		assertEquals("Now only Star Legends", guild.get("intro").getAsString());
		// Games are saved as strings, so the stored array is ["101"].
		assertEquals("[\"101\"]", guild.get("games").toString());
		assertTrue(guild.get("verify").getAsBoolean());
	}

	@Test
	public void g7DetailShowsTheGuildOwnerGamesNoticeAndMemberMenu() {
		Crew c = crew();
		// A notice with an address makes the notice row open the forum screen.
		StubServer.store().find("guilds", "guild_id", c.gid).getAsJsonObject("notice").addProperty("url", "http://bbs.gamehub.example/thread-1.html");
		RenledexFragmentActivity main = start(c.member);
		GuildDetailActivity detail = detail(main, c);
		View root = detail.getWindow().getDecorView();
		assertEquals("Testers of " + c.gid, AppHarness.text(root, R.id.tv_intro));
		assertEquals(c.president, AppHarness.text(root, R.id.tv_owner_name));
		assertEquals("Hello", AppHarness.text(root, R.id.tv_notice_title));
		// An ordinary member can neither edit the notice nor join again.
		assertEquals(View.GONE, root.findViewById(R.id.tv_notice_edit).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.ll_join).getVisibility());
		detail.findViewById(R.id.rl_owner).performClick();
		assertEquals(uid(c.president), AppHarness.next(detail, UserCenterActivity.class).getIntent().getStringExtra("uid"));
		detail.findViewById(R.id.ll_notice).performClick();
		// getNextStartedActivity takes the started intent off the queue, so each click below is
		// checked against its own intent.
		assertEquals(ForumActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		ViewGroup games = (ViewGroup) detail.findViewById(R.id.games_cell).findViewById(R.id.content_layout);
		assertEquals(2, games.getChildCount());
		games.getChildAt(0).findViewById(R.id.iv_app_detail).performClick();
		// The game's detail icon passes the game id under appIdNew.
		assertEquals("101", shadowOf(detail).getNextStartedActivity().getStringExtra("appIdNew"));
		detail.findViewById(R.id.ll_more).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(menu instanceof MemberMenu);
		menu.findViewById(R.id.tv_member_list).performClick();
		// The member list opens without management; defaulting to true makes a missing extra fail
		// too.
		assertFalse(shadowOf(detail).getNextStartedActivity().getBooleanExtra("manage", true));
	}

	@Test
	public void g8JoinAfterLoginWithABoundMobile() {
		Crew c = crew();
		String joiner = user(true);
		RenledexFragmentActivity main = start(null);
		GuildDetailActivity detail = detail(main, c);
		// A visitor who is not logged in sees the join bar.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_join).getVisibility());
		detail.findViewById(R.id.btn_join).performClick();
		// Joining asks for a login first, then the join dialog opens for the logged-in user.
		loginFor(detail, joiner);
		AppHarness.waitUntil("join dialog", () -> ShadowDialog.getLatestDialog() instanceof JoinGuildDialog);
		Dialog join = dialog();
		assertEquals(c.name, AppHarness.text(join.getWindow().getDecorView(), R.id.tv_name));
		join.findViewById(R.id.ll_confirm).performClick();
		// The sign-in button shows once the join has gone through.
		AppHarness.waitUntil("joined", () -> detail.findViewById(R.id.btn_sign_in).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.findViewById(R.id.ll_join).getVisibility());
		assertNotNull(stored("members", "guild_id", c.gid, "uid", uid(joiner)));
	}

	@Test
	public void g8JoinWithoutABoundMobileAsksToBindIt() {
		Crew c = crew();
		String joiner = user(false);
		RenledexFragmentActivity main = start(joiner);
		GuildDetailActivity detail = detail(main, c);
		detail.findViewById(R.id.btn_join).performClick();
		// A user without a bound mobile gets a tip dialog instead of the join dialog.
		AppHarness.waitUntil("bind tip", () -> ShadowDialog.getLatestDialog() instanceof GuildTipDialog);
		dialog().findViewById(R.id.tv_confirm).performClick();
		AppHarness.next(detail, UserBindMobileActivity.class);
		// Going off to bind the mobile leaves the user outside the guild.
		assertNull(stored("members", "guild_id", c.gid, "uid", uid(joiner)));
	}

	@Test
	public void g9SignInMarksTheButtonAndCountsIt() {
		Crew c = crew();
		RenledexFragmentActivity main = start(c.vice);
		GuildDetailActivity detail = detail(main, c);
		Button sign = (Button) detail.findViewById(R.id.btn_sign_in);
		assertEquals(str(R.string.guild_sign_in), sign.getText().toString());
		sign.performClick();
		AppHarness.waitUntil("signed in", () -> str(R.string.guild_has_sign_in).equals(sign.getText().toString()));
		// After the first sign-in the count reads 1, formatted through the app's own string.
		assertEquals(detail.getString(R.string.guild_sign_in_count, "1"), AppHarness.text(detail.getWindow().getDecorView(), R.id.tv_sign_in_count));
		// The sign-in time is kept in preferences under uid-gid, for example 1302-1304 for the
		// vice of guild 1304.
		assertTrue(PreferenceUtils.getLongPref(detail, uid(c.vice) + "-" + c.gid) > 0);
		assertNotNull(stored("signs", "guild_id", c.gid, "uid", uid(c.vice)));
	}

	@Test
	public void g10ReportNeedsAReason() {
		Crew c = crew();
		RenledexFragmentActivity main = start(c.member);
		GuildDetailActivity detail = detail(main, c);
		menu(detail, R.id.tv_report_guild);
		Dialog report = dialog();
		// Confirming with no reason picked keeps the dialog open.
		report.findViewById(R.id.ll_confirm).performClick();
		assertTrue(report.isShowing());
		report.findViewById(R.id.ll_reason2).performClick();
		report.findViewById(R.id.ll_confirm).performClick();
		assertFalse(report.isShowing());
		AppHarness.waitUntil("report toast", () -> "Report received".equals(ShadowToast.getTextOfLatestToast()));
		// The stored report holds the text of the picked reason.
		assertEquals(str(R.string.report_guild_reason2), stored("reports", "guild_id", c.gid, "uid", uid(c.member)).get("content").getAsString());
	}

	@Test
	public void g11QuitLeavesTheGuild() {
		Crew c = crew();
		RenledexFragmentActivity main = start(c.member);
		GuildDetailActivity detail = detail(main, c);
		menu(detail, R.id.tv_quit_guild);
		dialog().findViewById(R.id.tv_confirm).performClick();
		// Quitting closes the detail once the member record is gone.
		AppHarness.waitUntil("quit", detail::isFinishing);
		assertNull(stored("members", "guild_id", c.gid, "uid", uid(c.member)));
	}

	@Test
	public void g12PresidentDissolvesFromTheManageScreen() {
		Crew c = crew();
		RenledexFragmentActivity main = start(c.president);
		GuildDetailActivity detail = detail(main, c);
		menu(detail, R.id.tv_guild_manage);
		// Peeking leaves the intent queued, so next() below still finds the manage screen; request
		// code 3 is the one the detail expects back.
		assertEquals(3, shadowOf(detail).peekNextStartedActivityForResult().requestCode);
		GuildManageActivity manage = AppHarness.next(detail, GuildManageActivity.class);
		View quit = manage.findViewById(R.id.guild_quit);
		// For the president the quit row reads as dismissing the guild.
		assertEquals(str(R.string.dismiss_guild), AppHarness.text(quit, R.id.guild_manager_item_name));
		quit.performClick();
		dialog().findViewById(R.id.tv_confirm).performClick();
		AppHarness.waitUntil("dissolved", manage::isFinishing);
		// RESULT_OK tells the detail that the guild is gone.
		assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
		assertNull(StubServer.store().find("guilds", "guild_id", c.gid));
		AppHarness.returnTo(detail, manage);
		// Given that result, the detail closes too.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void g13NoticeIsCheckedThenPublished() {
		Crew c = crew();
		RenledexFragmentActivity main = start(c.president);
		GuildDetailActivity detail = detail(main, c);
		detail.findViewById(R.id.tv_notice_edit).performClick();
		GuildNoticeActivity notice = AppHarness.next(detail, GuildNoticeActivity.class);
		EditText title = (EditText) notice.findViewById(R.id.et_title);
		// The editor starts from the stored notice title.
		assertEquals("Hello", title.getText().toString());
		title.setText("A title that is much longer than thirty characters");
		notice.findViewById(R.id.tv_issue_notice).performClick();
		// The title is checked first; the empty stored address has not been checked yet.
		assertEquals(str(R.string.guild_notice_title_too_long), ShadowToast.getTextOfLatestToast());
		title.setText("Raid night");
		((EditText) notice.findViewById(R.id.et_url)).setText("not a url");
		notice.findViewById(R.id.tv_issue_notice).performClick();
		// With a short title, the address is checked next.
		assertEquals(str(R.string.guild_notice_url_invalid), ShadowToast.getTextOfLatestToast());
		((EditText) notice.findViewById(R.id.et_url)).setText("http://bbs.gamehub.example/thread-9.html");
		notice.findViewById(R.id.tv_issue_notice).performClick();
		AppHarness.waitUntil("published", notice::isFinishing);
		JsonObject stored = StubServer.store().find("guilds", "guild_id", c.gid).getAsJsonObject("notice");
		assertEquals("Raid night", stored.get("title").getAsString());
		assertEquals("http://bbs.gamehub.example/thread-9.html", stored.get("url").getAsString());
	}

	@Test
	public void g14MembersInPinnedSectionsOpenProfiles() {
		Crew c = crew();
		RenledexFragmentActivity main = start(c.member);
		GuildDetailActivity detail = detail(main, c);
		menu(detail, R.id.tv_member_list);
		GuildMemberManageActivity members = AppHarness.next(detail, GuildMemberManageActivity.class);
		ListView list = (ListView) members.findViewById(R.id.list);
		// Five rows: a header for the president group, the president, the vice, a header for
		// members, and the member.
		AppHarness.waitUntil("members", () -> list.getAdapter().getCount() == 5);
		// The first header counts two, president and vice.
		assertEquals(members.getString(R.string.group_count, 2), AppHarness.text(row(list, 0), R.id.tv_group_count));
		assertEquals(c.president, AppHarness.text(row(list, 1), R.id.tv_name));
		assertEquals(str(R.string.vice_president), AppHarness.text(row(list, 2), R.id.tv_role));
		assertEquals(members.getString(R.string.group_count, 1), AppHarness.text(row(list, 3), R.id.tv_group_count));
		View member = row(list, 4);
		assertEquals(c.member, AppHarness.text(member, R.id.tv_name));
		// A member viewing the list gets no manage icon on any row they could change.
		assertEquals(View.GONE, member.findViewById(R.id.iv_manage).getVisibility());
		member.performClick();
		assertEquals(uid(c.member), AppHarness.next(members, UserCenterActivity.class).getIntent().getStringExtra("uid"));
	}

	@Test
	public void g15PresidentManagesMembers() {
		Crew c = crew();
		RenledexFragmentActivity main = start(c.president);
		GuildManageActivity manage = manage(main, c);
		manage.findViewById(R.id.guild_member_manager).performClick();
		GuildMemberManageActivity members = AppHarness.next(manage, GuildMemberManageActivity.class);
		ListView list = (ListView) members.findViewById(R.id.list);
		// The president sees the same five rows, with manage icons.
		AppHarness.waitUntil("members", () -> list.getAdapter().getCount() == 5);
		// the member becomes vice president
		row(list, 4).findViewById(R.id.iv_manage).performClick();
		Dialog operations = dialog();
		operations.findViewById(R.id.ll_operate_vice_president).performClick();
		operations.findViewById(R.id.ll_confirm).performClick();
		dialog().findViewById(R.id.tv_confirm).performClick();
		// The header now counts three: president, old vice and new vice.
		AppHarness.waitUntil("vice set", () -> members.getString(R.string.group_count, 3).equals(AppHarness.text(row(list, 0), R.id.tv_group_count)));
		// Rule 1 is the vice president's rule in crew().
		assertEquals(1, stored("members", "guild_id", c.gid, "uid", uid(c.member)).get("rule").getAsInt());
		// reward the old vice president
		row(list, 2).findViewById(R.id.iv_manage).performClick();
		operations = dialog();
		operations.findViewById(R.id.ll_reward_activity).performClick();
		operations.findViewById(R.id.ll_confirm).performClick();
		Dialog reward = dialog();
		((EditText) reward.findViewById(R.id.et_activity)).setText("50");
		reward.findViewById(R.id.ll_confirm).performClick();
		AppHarness.waitUntil("reward", () -> "Gave 50 activity".equals(ShadowToast.getTextOfLatestToast()));
		// The old vice started at 100 activity, so 50 more makes 150.
		assertEquals(150, stored("members", "guild_id", c.gid, "uid", uid(c.vice)).get("activity").getAsInt());
		// and removes the new one
		String removed = AppHarness.text(row(list, 3), R.id.tv_name);
		row(list, 3).findViewById(R.id.iv_manage).performClick();
		operations = dialog();
		operations.findViewById(R.id.ll_delete).performClick();
		operations.findViewById(R.id.ll_confirm).performClick();
		dialog().findViewById(R.id.tv_confirm).performClick();
		// One row fewer and a different name at row 3 means the removed member left the list.
		AppHarness.waitUntil("removed", () -> list.getAdapter().getCount() == 4 && !removed.equals(AppHarness.text(row(list, 3), R.id.tv_name)));
		assertNull(stored("members", "guild_id", c.gid, "uid", uid(removed)));
	}

	@Test
	public void g16VicePresidentAcceptsAndRefusesApplications() {
		Crew c = crew();
		// Both applications are seeded before login, so the detail can show the new-application
		// dot at once.
		String welcome = applicant(c, "Let me in");
		String other = applicant(c, "Me too");
		RenledexFragmentActivity main = start(c.vice);
		GuildDetailActivity detail = detail(main, c);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_new).getVisibility());
		menu(detail, R.id.member_verify);
		GuildMemberVerifyActivity verify = AppHarness.next(detail, GuildMemberVerifyActivity.class);
		ListView list = (ListView) verify.findViewById(R.id.list);
		// Rows come in the order the applications were stored.
		AppHarness.waitUntil("applications", () -> adapter(list).getCount() == 2);
		View first = row(list, 0);
		View second = row(list, 1);
		assertEquals(welcome, AppHarness.text(first, R.id.tv_name));
		assertEquals("Let me in", AppHarness.text(first, R.id.tv_message));
		first.findViewById(R.id.tv_agree).performClick();
		second.findViewById(R.id.tv_refuse).performClick();
		AppHarness.waitUntil("audited", () -> first.findViewById(R.id.tv_agreed).getVisibility() == View.VISIBLE
				&& second.findViewById(R.id.tv_refused).getVisibility() == View.VISIBLE);
		// Once answered, a row hides its agree and refuse buttons.
		assertEquals(View.GONE, first.findViewById(R.id.ll_action).getVisibility());
		assertNotNull(stored("members", "guild_id", c.gid, "uid", uid(welcome)));
		assertNull(stored("members", "guild_id", c.gid, "uid", uid(other)));
		// A refused application is deleted as well as not being turned into a member.
		assertNull(stored("applications", "guild_id", c.gid, "uid", uid(other)));
	}

	@Test
	public void g17GuildStatistics() {
		Crew c = crew();
		RenledexFragmentActivity main = start(c.president);
		GuildManageActivity manage = manage(main, c);
		manage.findViewById(R.id.guild_data).performClick();
		GuildDataActivity data = AppHarness.next(manage, GuildDataActivity.class);
		View root = data.getWindow().getDecorView();
		// Total members reaching 3 means the statistics have loaded.
		AppHarness.waitUntil("statistics", () -> "3".equals(AppHarness.text(root, R.id.tv_guild_total_members)));
		// The guild's activity of 1500 set in crew().
		assertEquals("1500", AppHarness.text(root, R.id.tv_guild_total_activity));
		// No member joined today.
		assertEquals("0", AppHarness.text(root, R.id.tv_today_increase_count));
		// the president logged in just now; the others last logged in long ago
		assertEquals("1", AppHarness.text(root, R.id.tv_yesterday_login_count));
		assertEquals("2", AppHarness.text(root, R.id.tv_a_week_not_login_count));
	}

	@Test
	public void g18PrivilegesShowTheGuildLevelAndTable() {
		Crew c = crew();
		RenledexFragmentActivity main = start(c.member);
		GuildDetailActivity detail = detail(main, c);
		menu(detail, R.id.tv_guild_privilege);
		GuildPrivilegeActivity privilege = AppHarness.next(detail, GuildPrivilegeActivity.class);
		View root = privilege.getWindow().getDecorView();
		AppHarness.waitUntil("privileges", () -> c.name.equals(AppHarness.text(root, R.id.activity_guild_privilege_name))
				&& AppHarness.text(root, R.id.activity_guild_privilege_demand).length() > 0);
		// A guild with 1500 activity shows level 2.
		assertEquals("Lv2", AppHarness.text(root, R.id.activity_guild_privilege_lv));
		assertEquals("Guild level", AppHarness.text(root, R.id.activity_guild_privilege_demand));
	}

	@Test
	public void g24UserCenterGuildListOpensDetail() {
		Crew c = crew();
		RenledexFragmentActivity main = start(c.vice);
		// The user center is showing after login, so its guild row can be tapped on main.
		main.findViewById(R.id.usr_center_guild).performClick();
		UsrCenterGuildActivity mine = AppHarness.next(main, UsrCenterGuildActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.listview);
		// The vice belongs to one guild, so the list holds one row.
		AppHarness.waitUntil("my guilds", () -> list.getAdapter().getCount() == 1);
		clickItem(list, 0);
		// The tapped row opens the detail with that guild's id.
		assertEquals(c.gid, AppHarness.next(mine, GuildDetailActivity.class).getIntent().getStringExtra("gid"));
	}
}
