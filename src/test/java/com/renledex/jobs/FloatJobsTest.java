/*
 * Robolectric tests, with native graphics, for the floating views the app adds to the window
 * manager over a launched game. They cover dragging and tapping the icon, the float menu and its
 * settings, database and gift overlays, the screenshot crop, the per-app off switch and the start
 * prompt. overlay() finds a view by scanning the shadow window manager's added views. start()
 * installs the game with a launcher activity and launches the app, and menuOverGame then turns a
 * tap on the icon into the menu. The float view singletons are nulled before each test and
 * AppHarness settles after.
 */
package com.renledex.jobs;

import static com.renledex.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.activity.FloatDialogActivity;
import com.renledex.activity.FloatingSettingsActicity;
import com.renledex.activity.ManageActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.SettingActivity;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.AccountBase;
import com.renledex.bean.AppBean;
import com.renledex.bean.News;
import com.renledex.floatview.AccountDetailView;
import com.renledex.floatview.AccountListFloatView;
import com.renledex.floatview.DatabaseFloatView;
import com.renledex.floatview.FloatIconView;
import com.renledex.floatview.FloatMenuView;
import com.renledex.floatview.ScreenshotCropView;
import com.renledex.floatview.SettingsFloatView;
import com.renledex.util.PackageUtils;
import com.renledex.util.PreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The float icon and menu over a game, its overlays, the screenshot, float settings and prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatJobsTest {

	/**
	 * Runs after every test, so each test ends through the same AppHarness settle step.
	 */
	@After
	public void settle() {
		AppHarness.settle();
	}

	/**
	 * The game package that every test installs and launches.
	 */
	private static final String GAME = "com.example.starlegends";

	/** The float views are app-wide singletons holding the previous test's context. */
	@Before
	public void resetFloatViews() throws Exception {
		// Nulls the static instance field of these four float view classes by reflection; no other
		// float view class is reset here.
		for (Class<?> type : new Class<?>[] { FloatIconView.class, FloatMenuView.class, DatabaseFloatView.class,
				SettingsFloatView.class }) {
			java.lang.reflect.Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@Test
	public void i1FloatIconOverLaunchedGameOpensMenuOnTap() {
		// Launches the game through the manager's installed page, then checks the app's current
		// app bean and the stored launch id "101".
		RenledexFragmentActivity main = start();
		launchFromManage(main);
		RenledexApplication app = (RenledexApplication) main.getApplication();
		assertEquals("Star Legends", app.getAppBean().getAppName());
		assertEquals("101", PreferenceUtils.getStringPref(main, "floating_launch_app_id"));
		FloatIconView icon = overlay(FloatIconView.class);
		assertNotNull(icon);
		// The icon's window x is read before the drag. The drag from raw x 10 to raw x 80 must
		// move it by exactly 70.
		int x = ((WindowManager.LayoutParams) icon.getLayoutParams()).x;
		touch(icon, MotionEvent.ACTION_DOWN, 10, 300);
		touch(icon, MotionEvent.ACTION_MOVE, 60, 360);
		touch(icon, MotionEvent.ACTION_UP, 80, 400);
		assertEquals(70, ((WindowManager.LayoutParams) icon.getLayoutParams()).x - x);
		// The drag also stores a status bar height in the device preferences.
		assertTrue(PreferenceUtils.getIntPref(main, "device", "status_bar_height", -1) >= 0);
		// A drag does not open the menu.
		assertNull(overlay(FloatMenuView.class));
		// A press and release that moves only 2 by 1 counts as a tap, so the menu replaces the
		// icon.
		touch(icon, MotionEvent.ACTION_DOWN, 80, 400);
		touch(icon, MotionEvent.ACTION_UP, 82, 401);
		FloatMenuView menu = overlay(FloatMenuView.class);
		assertEquals("Star Legends", AppHarness.text(menu, R.id.tv_account_name));
		assertNull(overlay(FloatIconView.class));
	}

	@Test
	public void i2FloatMenuOpensSettingsAndCloseBringsIconBack() {
		FloatMenuView menu = menuOverGame(start());
		// The settings overlay replaces the menu. Back removes it and brings the menu back, and
		// closing the menu brings the icon back.
		menu.findViewById(R.id.iv_setting).performClick();
		SettingsFloatView settings = overlay(SettingsFloatView.class);
		assertNotNull(settings);
		assertNull(overlay(FloatMenuView.class));
		settings.findViewById(R.id.iv_back).performClick();
		assertNull(overlay(SettingsFloatView.class));
		overlay(FloatMenuView.class).findViewById(R.id.iv_close).performClick();
		assertNull(overlay(FloatMenuView.class));
		assertNotNull(overlay(FloatIconView.class));
	}

	@Test
	public void i3InGameDatabaseListsItemsOfTheGameAndShowsOne() {
		menuOverGame(start()).findViewById(R.id.iv_database).performClick();
		DatabaseFloatView db = overlay(DatabaseFloatView.class);
		ListView list = (ListView) db.findViewById(R.id.list);
		// The list fills asynchronously, so the test waits for more than one item before reading
		// the first.
		waitUntil("database items", () -> list.getAdapter().getCount() > 1);
		assertEquals("Pilot list", ((News) list.getItemAtPosition(0)).getTitle());
		// Tapping an item shows the web area, hides the list and loads the entry's HTML into the
		// WebView.
		list.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, db.findViewById(R.id.web).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(shadowOf((WebView) db.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Nova, Vega"));
		// The first back returns to the list. The second closes the database overlay and leaves
		// the menu showing.
		db.findViewById(R.id.iv_back).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		db.findViewById(R.id.iv_back).performClick();
		assertNull(overlay(DatabaseFloatView.class));
		assertNotNull(overlay(FloatMenuView.class));
	}

	@Test
	public void i4GiftListShowsAccountsOfTheGameAndOpensOne() {
		AccountListFloatView gifts = giftList(start());
		// Position 1 of the loaded rows is the starter pack account.
		assertEquals("Star Legends starter pack", ((AccountBase) accountRows(gifts).getItemAtPosition(1)).getAccountName());
		// Opening an account replaces the list overlay with the detail overlay; back reverses
		// that.
		openAccount(gifts, "Star Legends newbie card");
		assertNull(overlay(AccountListFloatView.class));
		AccountDetailView detail = overlay(AccountDetailView.class);
		assertEquals("Star Legends newbie card", AppHarness.text(detail, R.id.accountName));
		detail.findViewById(R.id.iv_back).performClick();
		assertNull(overlay(AccountDetailView.class));
		assertNotNull(overlay(AccountListFloatView.class));
	}

	@Test
	public void i5AccountDetailGetsNumberAndCopiesIt() {
		// The phone-state permission is granted before the detail screen is opened.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AccountDetailView detail = openAccount(giftList(start()), "Star Legends newbie card");
		waitUntil("account detail", () -> detail.findViewById(R.id.accountDetail).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.getAccountNumber).performClick();
		// The copy button shows only once a number has been fetched.
		waitUntil("a number", () -> detail.findViewById(R.id.copyAccount).getVisibility() == View.VISIBLE);
		String number = AppHarness.text(detail, R.id.accountNumber);
		String password = AppHarness.text(detail, R.id.accountPassword);
		assertTrue(number, number.startsWith("pilot0"));
		detail.findViewById(R.id.copyAccount).performClick();
		ClipboardManager clip = (ClipboardManager) detail.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy puts the number and password on the clipboard, separated by one space.
		assertEquals(number + " " + password, clip.getText().toString());
	}

	@Test
	public void i5CancellingAReservationAsksFirst() {
		AccountDetailView detail = openAccount(giftList(start()), "Star Legends starter pack");
		Button get = (Button) detail.findViewById(R.id.getAccountNumber);
		String cancel = detail.getContext().getString(R.string.cancel_reserve);
		// The first tap reserves, which relabels the button to cancel_reserve and broadcasts
		// update_reserve with accountId 201.
		get.performClick();
		waitUntil("reserved", () -> cancel.equals(get.getText().toString()));
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "update_reserve".equals(i.getAction())).findFirst().get();
		assertEquals("201", update.getStringExtra("accountId"));
		// The second tap only opens a dialog: the label is unchanged after a second of idling, and
		// it changes only after the positive button.
		get.performClick();
		AppHarness.idleFor(1000);
		assertEquals(cancel, get.getText().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil("reservation cancelled", () -> !cancel.equals(get.getText().toString()));
	}

	@Test
	public void i6ScreenshotIsCroppedToTheSelection() throws Exception {
		// NOFOLLOW_LINKS counts an existing link even if its target is missing; otherwise
		// /system/bin/su is created as a link to stubs/bin/su.
		Path su = Paths.get("/system/bin/su");
		if (!Files.exists(su, LinkOption.NOFOLLOW_LINKS)) {
			Files.createDirectories(su.getParent());
			Files.createSymbolicLink(su, Paths.get("stubs/bin/su").toAbsolutePath());
		}
		// The first PATH directory holding an su file must end in stubs/bin, otherwise the test
		// stops with that directory in the message.
		String firstSu = Arrays.stream(System.getenv("PATH").split(":")).filter(d -> new File(d, "su").exists()).findFirst().orElse("");
		assertTrue("the su stand-in (stubs/bin) must come first on PATH, not " + firstSu, firstSu.endsWith("stubs/bin"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		menuOverGame(start()).findViewById(R.id.iv_screenshot).performClick();
		// Waits until the crop overlay exists and has a selected area before tapping it.
		waitUntil("the crop view with a selection", () -> overlay(ScreenshotCropView.class) != null
				&& overlay(ScreenshotCropView.class).selectedArea != null);
		// Confirming the crop removes the crop overlay and brings the icon back.
		overlay(ScreenshotCropView.class).findViewById(R.id.tv_shot_some).performClick();
		assertNull(overlay(ScreenshotCropView.class));
		assertNotNull(overlay(FloatIconView.class));
		// Formatting save_game_path with an empty argument gives the toast's prefix; the text
		// after it is the saved file's path.
		String prefix = RuntimeEnvironment.getApplication().getString(R.string.save_game_path, "");
		String path = ShadowToast.getTextOfLatestToast().substring(prefix.length());
		assertTrue(path, path.contains("renledex/GamePhoto/screen"));
		Bitmap crop = BitmapFactory.decodeStream(new FileInputStream(path));
		// The saved crop must decode to a 38 by 38 bitmap.
		assertEquals(38, crop.getWidth());
		assertEquals(38, crop.getHeight());
	}

	@Test
	public void i7AppSwitchedOffInFloatSettingsGetsNoIcon() {
		RenledexFragmentActivity main = start();
		// Reaches float settings from the options menu's settings item.
		shadowOf(main).clickMenuItem(R.id.action_settings);
		SettingActivity settings = AppHarness.next(main, SettingActivity.class);
		settings.findViewById(R.id.tv_floating_settings).performClick();
		FloatingSettingsActicity floating = AppHarness.next(settings, FloatingSettingsActicity.class);
		ListView list = (ListView) floating.findViewById(R.id.list);
		assertEquals(GAME, ((AppBean) list.getItemAtPosition(0)).getAppPackageName());
		// The first row's switch adds the game's package to the floating_close_settings
		// preference.
		list.getChildAt(0).findViewById(R.id.iv_switch).performClick();
		assertTrue(PreferenceUtils.getStringPref(main, "floating_close_settings").contains(GAME));
		// The launch still sets the app bean, but no float icon is added for the switched-off
		// game.
		PackageUtils.launchApp(main, GAME);
		assertEquals("Star Legends", ((RenledexApplication) main.getApplication()).getAppBean().getAppName());
		assertNull(overlay(FloatIconView.class));
	}

	@Test
	public void i8FloatPromptOpensAppSettingsAndCanBeSilenced() {
		RenledexFragmentActivity main = start();
		// Launching the game here opens the float prompt activity.
		PackageUtils.launchApp(main, GAME);
		FloatDialogActivity prompt = AppHarness.next(main, FloatDialogActivity.class);
		// Checking the box stores isShowStartFloatView as the string "true".
		prompt.findViewById(R.id.iv_check_prompt).performClick();
		assertEquals("true", PreferenceUtils.getStringPref(main, "isShowStartFloatView"));
		// The start button opens the app-details settings for com.renledex and finishes the
		// prompt.
		prompt.findViewById(R.id.tv_start_float).performClick();
		Intent settings = shadowOf(prompt).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.renledex", settings.getDataString());
		assertTrue(prompt.isFinishing());
		// With the prompt silenced, a second launch starts the game's own package directly.
		PackageUtils.launchApp(main, GAME);
		assertEquals(GAME, shadowOf(main).getNextStartedActivity().getPackage());
	}

	/** Launches the game from the app and taps the float icon; returns the float menu. */
	private static FloatMenuView menuOverGame(RenledexFragmentActivity main) {
		// A press and release at the same raw point counts as a tap on the icon, which opens the
		// menu.
		PackageUtils.launchApp(main, GAME);
		FloatIconView icon = overlay(FloatIconView.class);
		touch(icon, MotionEvent.ACTION_DOWN, 50, 300);
		touch(icon, MotionEvent.ACTION_UP, 50, 300);
		return overlay(FloatMenuView.class);
	}

	/** The float menu's gift list, loaded. */
	private static AccountListFloatView giftList(RenledexFragmentActivity main) {
		// Waits for more than two rows before returning the gift list.
		menuOverGame(main).findViewById(R.id.iv_gift).performClick();
		AccountListFloatView gifts = overlay(AccountListFloatView.class);
		waitUntil("gift accounts", () -> accountRows(gifts).getCount() > 2);
		return gifts;
	}

	private static ListView accountRows(AccountListFloatView gifts) {
		// The list id holds a pull-to-refresh wrapper; its rows live in the refreshable view.
		return ((PullToRefreshListView) gifts.findViewById(R.id.list)).getRefreshableView();
	}

	/** Taps the gift list's row with this name; returns the account detail overlay. */
	private static AccountDetailView openAccount(AccountListFloatView gifts, String name) {
		// Clicks every row whose item is an AccountBase with this name; rows holding other item
		// types are skipped. Returns the detail overlay, or null if none opened.
		ListView list = accountRows(gifts);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof AccountBase && name.equals(((AccountBase) list.getItemAtPosition(i)).getAccountName())) {
				list.performItemClick(null, i, i);
			}
		}
		return overlay(AccountDetailView.class);
	}

	/** Installs the game (with a launcher activity), launches the app, and waits for its cached installed-game list. */
	private static RenledexFragmentActivity start() {
		// Installs the game without a version, adds its Main activity with a MAIN/LAUNCHER filter,
		// launches the app and waits until the cached installed list names the game.
		Context ctx = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = GAME;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = GAME;
		info.applicationInfo.nonLocalizedLabel = "Star Legends";
		shadowOf(ctx.getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(GAME, GAME + ".Main");
		shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		} catch (Exception e) {
			// The method declares no checked exceptions, so a failure from adding the intent
			// filter is rethrown as an AssertionError.
			throw new AssertionError(e);
		}
		RenledexFragmentActivity main = AppHarness.launch();
		waitUntil("installed game list", () -> PreferenceUtils.getCacheString(main, "installed_app_list").contains(GAME));
		return main;
	}

	/** Sliding menu "manage" -> installed apps page -> the game's row -> launch. */
	private static void launchFromManage(RenledexFragmentActivity main) {
		((SlidingMenu) find(main.getWindow().getDecorView(), SlidingMenu.class)).showMenu();
		// Opens the manager from the sliding menu's manage entry and switches its pager to the
		// second page.
		main.findViewById(R.id.menu_manage).performClick();
		ManageActivity manage = AppHarness.next(main, ManageActivity.class);
		((ViewPager) manage.findViewById(R.id.viewPager)).setCurrentItem(1);
		ListView list = waitForList(manage);
		View row = list.getChildAt(0);
		// The first tap opens the row's popup. The row is read again from the list before its
		// launch button is tapped.
		row.findViewById(R.id.app).performClick();
		row = list.getChildAt(0);
		row.findViewById(R.id.app_launch).performClick();
	}

	private static ListView waitForList(ManageActivity manage) {
		// Polls until a shown ListView with child rows exists in the manager's window; the
		// one-element array carries the result out of the lambda.
		ListView[] found = new ListView[1];
		waitUntil("installed apps", () -> {
			found[0] = (ListView) find(manage.getWindow().getDecorView(), ListView.class);
			return found[0] != null && found[0].getChildCount() > 0;
		});
		return found[0];
	}

	/** The first shown view of this type (depth first), or null. */
	private static View find(View root, Class<?> type) {
		// Depth-first pre-order search over views that are shown. A ListView counts only once it
		// has child rows.
		if (type.isInstance(root) && root.isShown() && (!(root instanceof ListView) || ((ListView) root).getChildCount() > 0)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T extends View> T overlay(Class<T> type) {
		// Returns the first view of the given class among the views added to the window manager,
		// or null when none is there.
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (type.isInstance(v)) {
				return type.cast(v);
			}
		}
		return null;
	}

	private static void touch(View v, int action, float rawX, float rawY) {
		// Raw coordinates carry the position. setLocation fixes the local point at 10,10, and the
		// event goes straight to onTouchEvent without dispatch.
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, rawX, rawY, 0);
		e.setLocation(10, 10);
		v.onTouchEvent(e);
	}
}
