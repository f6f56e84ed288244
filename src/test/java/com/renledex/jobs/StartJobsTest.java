/*
 * Covers the start-up path (guide pager, welcome splash, main activity), the main tabs and their
 * pagers, sliding-menu shortcuts, logout, the background sync of config and installed apps, the
 * double-Back exit and the home page contents. Before each test the DatabaseHelper singleton field
 * is nulled by reflection, and after each test AppHarness.settle runs. Screens are mostly launched
 * with AppHarness.launch and inspected through views, fragment tags, preferences and content
 * providers. waitUntil conditions cover the asynchronous loads.
 */
package com.renledex.jobs;

import static com.renledex.AppHarness.started;
import static com.renledex.AppHarness.text;
import static com.renledex.AppHarness.waitUntil;
import static com.renledex.jobs.GameJobsTest.drain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.Appl;
import com.renledex.activity.AboutActivity;
import com.renledex.activity.AppDetailActivity;
import com.renledex.activity.FeedbackActivity;
import com.renledex.activity.ForumActivity;
import com.renledex.activity.FriendActivity;
import com.renledex.activity.GuideActivity;
import com.renledex.activity.LoginActivity;
import com.renledex.activity.ManageActivity;
import com.renledex.activity.NetworkSettingsActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.TypeActivity;
import com.renledex.activity.UpgradeActivity;
import com.renledex.activity.WelcomeActivity;
import com.renledex.config.Config;
import com.renledex.data.DatabaseHelper;
import com.renledex.fragment.HottestAppListFragment;
import com.renledex.fragment.LoginGuideFragment;
import com.renledex.provider.App;
import com.renledex.stubs.StubServer;
import com.renledex.util.AndroidUtils;
import com.renledex.util.PreferenceUtils;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Guide, splash, main tabs, sliding menu, logout, background sync and Back, home page. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	/**
	 * JUnit runs this after every test in the class.
	 */
	@After
	public void settle() {
		AppHarness.settle();
	}

	/** The database helper is a singleton that would keep the previous test's context. */
	@Before
	public void resetDatabase() throws Exception {
		Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// For a static field the target object passed to set is null. The second null is the value
		// written.
		instance.set(null, null);
	}

	@Test
	public void startReachesMainWithFourTabsAndFilledHomePage() {
		RenledexFragmentActivity main = AppHarness.launch();
		TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
		// Four tabs, and the first is labelled with tab_games.
		assertEquals(4, tabs.getTabCount());
		assertEquals(main.getString(R.string.tab_games), ((TextView) tabs.getChildTabViewAt(0).findViewById(android.R.id.title)).getText());
		View home = main.getWindow().getDecorView();
		// The wait needs text in both the second news title and the third type tile. Only then are
		// the other home sections read.
		waitUntil("home page", () -> text(home, R.id.title2).length() > 0 && text(main.findViewById(R.id.type3), R.id.app_name).length() > 0);
		assertEquals("Summer update for Star Legends", text(home, R.id.title1));
		assertEquals("Kingdom Tactics", text(main.findViewById(R.id.rec1), R.id.app_name));
		assertEquals("Star Legends", text(main.findViewById(R.id.hottest1), R.id.app_name));
		assertEquals("Casual", text(main.findViewById(R.id.type3), R.id.app_name));
		ViewGroup banner = (ViewGroup) main.findViewById(R.id.slide).findViewById(R.id.viewPager);
		// The banner is loaded once its first page shows a BitmapDrawable, meaning the picture was
		// decoded, not just laid out.
		waitUntil("banner pictures", () -> banner.getChildCount() > 0
				&& ((ImageView) banner.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void a1GuideShowsOnceThenOpensWelcome() {
		AppHarness.startServers();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		// The guide has four pages. The loop below runs on the last one, which is index 3.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		AppHarness.idleFor(10);
		// Any visible page that has a click listener is clicked, since the listener's view is not
		// looked up by id.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		assertTrue(guide.isFinishing());
		assertEquals(WelcomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Finishing the guide stores false under this key. That stored value is what makes the
		// second start skip the guide.
		assertFalse(PreferenceUtils.getBooleanPref(guide, "renledex_settings", "settings_show_guide_55", true));
		GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertTrue(again.isFinishing());
		// The second guide finishes without inflating its pager, which is why the view lookup
		// returns null, and it goes straight to the welcome screen.
		assertNull(again.findViewById(R.id.viewPager));
		assertEquals(WelcomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void a2SplashSavesInstalledAppsOnceThenOpensMain() {
		AppHarness.startServers();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.dragonvalley";
		// The package is installed before the splash screen starts, so the splash screen's scan of
		// installed apps can find it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The splash screen both sets the saved flag and writes the package into the
		// installed_apps table.
		assertTrue(PreferenceUtils.getBooleanPref(welcome, "renledex", "local_apps_info_save", false));
		assertTrue(installedApps(welcome).contains("com.example.dragonvalley"));
		// After 3000 ms of idle time the splash screen has finished and started the main activity.
		AppHarness.idleFor(3000);
		assertTrue(welcome.isFinishing());
		AppHarness.next(welcome, RenledexFragmentActivity.class);
	}

	@Test
	public void a3SwitchMainTabsAndSubTabs() {
		RenledexFragmentActivity main = AppHarness.launch();
		TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
		ViewPager games = pager(main, "games");
		// The games tab's pager has ten pages. The fragment at page 3 is the hottest list.
		assertEquals(10, games.getAdapter().getCount());
		games.setCurrentItem(3);
		AppHarness.idleFor(10);
		assertTrue(page(main, "games", 3) instanceof HottestAppListFragment);
		String[] tags = { "giftbag", "guild", "usercenter" };
		// pages is aligned with tags. -1 marks the user centre tab, which has no pager to count,
		// so the check below is skipped for it.
		int[] pages = { 4, 3, -1 };
		for (int i = 0; i < tags.length; i++) {
			// Tab index i + 1 skips tab 0, the games tab, which is shown first.
			tabs.getChildTabViewAt(i + 1).performClick();
			AppHarness.idleFor(10);
			Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
			assertTrue(tags[i], shown.isVisible());
			// Switching tabs hides the games fragment instead of removing it, so it is still found
			// by tag.
			assertTrue(main.getSupportFragmentManager().findFragmentByTag("games").isHidden());
			if (pages[i] > 0) {
				assertEquals(pages[i], pager(main, tags[i]).getAdapter().getCount());
			}
		}
		Fragment user = main.getSupportFragmentManager().findFragmentByTag("usercenter");
		// Logged out, the user centre's child slot holds the login guide.
		assertTrue(user.getChildFragmentManager().findFragmentById(R.id.fragment) instanceof LoginGuideFragment);
	}

	@Test
	public void a4SlidingMenuShortcuts() {
		RenledexFragmentActivity main = AppHarness.launch();
		// rows and opens are index-aligned: row i must start the screen at opens[i].
		int[] rows = { R.id.menu_user_center, R.id.menu_manage, R.id.menu_network, R.id.menu_feedback, R.id.menu_about,
				R.id.menu_friend };
		List<Class<? extends Activity>> opens = Arrays.asList(LoginActivity.class, ManageActivity.class,
				NetworkSettingsActivity.class, FeedbackActivity.class, AboutActivity.class, FriendActivity.class);
		for (int i = 0; i < rows.length; i++) {
			drain();
			// The home menu item opens the sliding menu, which makes the rows visible.
			shadowOf(main).clickMenuItem(android.R.id.home);
			View row = main.findViewById(rows[i]);
			assertTrue(row.isShown());
			row.performClick();
			// After a row is clicked it is no longer shown, because the menu has closed.
			assertFalse(row.isShown());
			assertNotNull(started(opens.get(i)));
		}
		// row 5 checks for an upgrade by hand: the stand-in offers a newer version
		drain();
		shadowOf(main).clickMenuItem(android.R.id.home);
		main.findViewById(R.id.menu_upgrade).performClick();
		// The wait reads the application's shadow, not main's, for the activity the manual check
		// starts.
		waitUntil("upgrade screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertNotNull(started(UpgradeActivity.class));
	}

	@Test
	public void a5LogoutClearsTheAccountAndShowsTheLoginGuide() {
		RenledexFragmentActivity main = AppHarness.launch();
		drain();
		shadowOf(main).clickMenuItem(android.R.id.home);
		main.findViewById(R.id.menu_user_center).performClick();
		AppHarness.login(main, "dave", "dave123");
		// Logging in through the user-centre row sets isLogin.
		assertTrue(AndroidUtils.getRenledexBoolean(main, "isLogin", false));
		// A cached value is planted so that logout can be seen clearing it back to 0.
		PreferenceUtils.putCacheLong(main, "UserCenterFragment-key", 12345L);
		shadowOf(main).clickMenuItem(android.R.id.home);
		main.findViewById(R.id.menu_logout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Logout only happens after the positive button of the confirmation dialog is pressed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idleFor(10);
		// The default true means a missing key would fail this check. isLogin must be stored as
		// false.
		assertFalse(AndroidUtils.getRenledexBoolean(main, "isLogin", true));
		assertEquals("", AndroidUtils.getRenledexString(main, "uid"));
		assertEquals("", AndroidUtils.getRenledexString(main, "username"));
		assertEquals(0L, PreferenceUtils.getCacheLong(main, "UserCenterFragment-key"));
		assertEquals(main.getString(R.string.logoff_success), ShadowToast.getTextOfLatestToast());
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// After logout the user centre tab is current and shows the login guide again.
		assertEquals("usercenter", tabHost.getCurrentTabTag());
		Fragment user = main.getSupportFragmentManager().findFragmentByTag("usercenter");
		assertTrue(user.getChildFragmentManager().findFragmentById(R.id.fragment) instanceof LoginGuideFragment);
	}

	@Test
	public void a6ConfigAndAppListSyncThenDoubleBackExit() throws Exception {
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.roadracer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		// commit writes synchronously, so the app starts up already logged in.
		AndroidUtils.getRenledexPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isLogin", true)
				.putString("username", "dave").commit();
		RenledexFragmentActivity main = AppHarness.launch();
		// The allAppUrl the stub server sends must end up cached under Config.ALL_APP_URL and
		// returned by Config.getAllAppUrl.
		String served = StubServer.store().one("config").get("allAppUrl").getAsString();
		waitUntil("config stored", () -> served.equals(PreferenceUtils.getCacheString(main, Config.ALL_APP_URL)));
		assertEquals(served, Config.getAllAppUrl(main));
		waitUntil("installed app list", () -> PreferenceUtils.getCacheString(main, "installed_app_list").contains("Road Racer"));
		// The installed list names only installed games. Star Legends was not installed, so it
		// must be absent.
		assertFalse(PreferenceUtils.getCacheString(main, "installed_app_list").contains("Star Legends"));
		try (Cursor c = main.getContentResolver().query(App.CONTENT_URI, null, "appPackageName=?",
				new String[] { "com.example.roadracer" }, null)) {
			assertTrue(c.moveToFirst());
			// The installed package is matched to its portal game, and the row stores that game's
			// appId.
			assertEquals("105", c.getString(c.getColumnIndexOrThrow("appId")));
		}
		// installed at version 0: the portal's version is newer
		Appl appl = ((RenledexApplication) main.getApplication()).getAppls().get(0);
		assertEquals(105, appl.getAppId());
		assertEquals(1, appl.getHasLatest());
		// The upload flag is only set once the installed list has been sent.
		waitUntil("installed apps uploaded", () -> PreferenceUtils.getCacheBoolean(main, "installed_app_list_updated", false));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first Back only shows a toast and leaves the app open.
		assertEquals(main.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// the flag is cleared by a java.util.Timer after 2 s of real time
		Thread.sleep(2200);
		// The toast is reset so the next assertion cannot pass on the toast from the first press.
		ShadowToast.reset();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Once the flag has been cleared, Back again only warns. A second press inside the window
		// finishes the activity.
		assertEquals(main.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void a7HomePageShowsAndOpensItsItems() {
		RenledexFragmentActivity main = AppHarness.launch();
		View home = main.getWindow().getDecorView();
		// Each of the page's five lists is shown and kept in the cache; their replies come in any order.
		String[] keys = { "HomePicListV2", "HomeNewsListV2", "HomeRecListV2", "HomeHottestListV2", "HomeTypeListV2" };
		waitUntil("home page", () -> text(home, R.id.title2).length() > 0 && text(main.findViewById(R.id.type1), R.id.app_name).length() > 0
				&& Arrays.stream(keys).allMatch(key -> PreferenceUtils.getCacheString(main, key).length() > 2));
		ViewPager banner = (ViewPager) main.findViewById(R.id.slide).findViewById(R.id.viewPager);
		drain();
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap on the current banner picture.
		// The tap opens that game's detail screen.
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
		assertEquals("101", started(AppDetailActivity.class).getStringExtra("appIdNew"));
		// After 5000 ms idle the banner has advanced by itself from item 0 to item 1.
		AppHarness.idleFor(5000);
		assertEquals(1, banner.getCurrentItem());
		main.findViewById(R.id.news1).performClick();
		// A home news item opens the in-app browser at the news page, not the article screen.
		assertEquals("http://www.portal.example/news/1.html", started(ForumActivity.class).getStringExtra("url"));
		main.findViewById(R.id.rec1).performClick();
		Intent game = started(AppDetailActivity.class);
		assertEquals("Kingdom Tactics", game.getStringExtra("appName"));
		assertEquals("103", game.getStringExtra("appIdNew"));
		main.findViewById(R.id.type2).performClick();
		// A type tile passes its typeId as a string.
		assertEquals("2", started(TypeActivity.class).getStringExtra("typeId"));
	}

	// ---- helpers ----

	private static List<String> installedApps(Activity activity) {
		List<String> packages = new ArrayList<String>();
		// Reads the helper's installed_apps table directly rather than through a content provider.
		try (Cursor c = DatabaseHelper.getInstance(activity).getReadableDatabase().query("installed_apps",
				new String[] { "appPackageName" }, null, null, null, null, null)) {
			while (c.moveToNext()) {
				packages.add(c.getString(0));
			}
		}
		return packages;
	}

	/** The pager of the main tab with this tag, showing that tab first. */
	private static ViewPager pager(RenledexFragmentActivity main, String tag) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
		// The tab is selected first so that its fragment exists and has a view before the pager is
		// looked up.
		AppHarness.idleFor(10);
		return (ViewPager) main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.viewPager);
	}

	private static Fragment page(RenledexFragmentActivity main, String tag, int index) {
		Fragment nav = main.getSupportFragmentManager().findFragmentByTag(tag);
		// FragmentPagerAdapter tags each page fragment as "android:switcher:" plus the pager's
		// view id and the page index. The tag finds page index of this tab's pager.
		return nav.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
	}
}
