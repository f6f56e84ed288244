/*
 * Exercises the settings, network, about, feedback and upgrade screens, reaching most of them
 * through the main activity's sliding menu via the menu helpers. Checkboxes are checked against
 * the renledex_settings preferences they write. Upgrade flows are followed through the intents the
 * main activity starts, the download provider's status column, and the version code Robolectric's
 * package manager reports, which version() rewrites before a check. start() absorbs the silent
 * upgrade check that launching triggers, so a later wait on the next started activity only sees
 * the check the test asks for.
 */
package com.renledex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.activity.AboutActivity;
import com.renledex.activity.FeedbackActivity;
import com.renledex.activity.ForumActivity;
import com.renledex.activity.NetworkSettingsActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.SettingActivity;
import com.renledex.activity.UpgradeActivity;
import com.renledex.bean.Upgrade;
import com.renledex.providers.downloads.DownloadsContract;
import com.renledex.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The settings, about, feedback and upgrade jobs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * JUnit runs this after every test in the class.
	 */
	@After
	public void settle() {
		AppHarness.settle();
	}

	@Test
	public void k1SettingsTogglesWritePushPrefs() {
		RenledexFragmentActivity main = AppHarness.launch();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		SettingActivity settings = AppHarness.next(main, SettingActivity.class);
		// boxes and keys are index-aligned: box i writes preference key i.
		int[] boxes = { R.id.cbGamePush, R.id.cbGuanfangPush, R.id.cbLibaoPush, R.id.cbUserCenterPush, R.id.cbSoundPush,
				R.id.notification_restrict_cb };
		String[] keys = { "push_game", "settings_notification_official_enabled", "push_libao", "push_usercenter",
				"settings_notification_sound_enabled", "settings_notification_restrict_enabled" };
		for (int i = 0; i < boxes.length; i++) {
			CheckBox box = (CheckBox) settings.findViewById(boxes[i]);
			// Every box starts checked, meaning each setting is on by default.
			assertTrue(keys[i], box.isChecked());
			box.performClick();
			// The default passed in is true, so a key that was never written would read true and
			// fail. The click must actually store false.
			assertFalse(keys[i], PreferenceUtils.getBooleanPref(settings, "renledex_settings", keys[i], true));
		}
		// Opened again, the screen shows what was stored.
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		for (int box : boxes) {
			assertFalse(((CheckBox) again.findViewById(box)).isChecked());
		}
	}

	@Test
	public void k2NetworkSettingTogglesImagesOnCellular() {
		RenledexFragmentActivity main = AppHarness.launch();
		NetworkSettingsActivity network = menu(main, R.id.menu_network, NetworkSettingsActivity.class);
		CheckBox box = (CheckBox) network.findViewById(R.id.show_images_in_cellular_cb);
		assertTrue(box.isChecked());
		box.performClick();
		// Each read uses the default opposite to the expected value, so only a stored value can
		// pass.
		assertFalse(PreferenceUtils.getBooleanPref(network, "renledex_settings", "settings_show_images_in_cellular", true));
		box.performClick();
		assertTrue(PreferenceUtils.getBooleanPref(network, "renledex_settings", "settings_show_images_in_cellular", false));
	}

	@Test
	public void k3AboutShowsNewVersionIconAndOpensEachLink() {
		RenledexFragmentActivity main = AppHarness.launch();
		// The silent check at start found the newer version: its screen notes it.
		AppHarness.waitUntil("silent upgrade check", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent upgrade = shadowOf(main).getNextStartedActivity();
		assertFalse(upgrade.getBooleanExtra("is_notify", true));
		// The upgrade screen is set up from that intent before the about screen is opened. The
		// about screen then shows the new-version icon.
		Robolectric.buildActivity(UpgradeActivity.class, upgrade).setup();
		AboutActivity about = menu(main, R.id.menu_about, AboutActivity.class);
		assertTrue(about.findViewById(R.id.iv_new_version).isShown());
		// Each pair is a clickable row and the text view showing the URL that row opens.
		int[][] rows = { { R.id.ll_renledex_web, R.id.tv_renledex_web_url }, { R.id.ll_renledex_bbs, R.id.tv_renledex_bbs_url },
				{ R.id.ll_renledex_online_game_web, R.id.tv_renledex_online_game_web },
				{ R.id.ll_renledex_mobile_game_web, R.id.tv_renledex_mobile_game_web },
				{ R.id.ll_sina_weibo, R.id.tv_sina_weibo }, { R.id.ll_tencent_weibo, R.id.tv_tencent_weibo } };
		for (int[] row : rows) {
			about.findViewById(row[0]).performClick();
			String url = AppHarness.text(about.getWindow().getDecorView(), row[1]);
			assertTrue(url, url.startsWith("http://"));
			// Each click must start the browser with exactly the URL the row displays.
			Intent forum = shadowOf(about).getNextStartedActivity();
			assertEquals(ForumActivity.class.getName(), forum.getComponent().getClassName());
			assertEquals(url, forum.getStringExtra("url"));
		}
	}

	@Test
	public void k4FeedbackOpensForumThread() {
		RenledexFragmentActivity main = AppHarness.launch();
		FeedbackActivity feedback = menu(main, R.id.menu_feedback, FeedbackActivity.class);
		feedback.findViewById(R.id.forum).performClick();
		ForumActivity forum = AppHarness.next(feedback, ForumActivity.class);
		assertEquals("http://bbs.forum.example/thread-210093-1-1.html", forum.getIntent().getStringExtra("url"));
	}

	@Test
	public void k5ManualUpgradeCheckOpensUpgradeOrReportsError() {
		// start() has already taken the silent check's intent away, so the wait below is for the
		// manual check only.
		RenledexFragmentActivity main = start();
		menu(main, R.id.menu_upgrade);
		// The manual check shows a progress dialog while waiting, and the dialog is closed once
		// the answer arrives.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		AppHarness.waitUntil("upgrade screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());
		// A check asked for from the menu carries is_notify true, unlike the silent one in k3.
		assertTrue(intent.getBooleanExtra("is_notify", false));
		// The offered version code is "55". k6 raises the installed code to this same number.
		assertEquals("55", ((Upgrade) intent.getParcelableExtra("upgrade")).getAppVersionCode());
		assertFalse(progress.isShowing());

		// A server error is reported when the user asked.
		PreferenceUtils.putCacheString(main, "checkUpgradeUrl",
				"https://api.portal.example/index.php?r=appapi/game/acceptoperation&action=noSuchAction");
		menu(main, R.id.menu_upgrade);
		AppHarness.waitUntil("error toast", () -> main.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
		// On that failure only a toast appears, and no screen is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void k6ConfirmedUpgradeDownloadsTheNewVersion() {
		// Wi-Fi is set as the active network before the app starts.
		network(ConnectivityManager.TYPE_WIFI);
		UpgradeActivity upgrade = upgradeScreen(start());
		// An optional upgrade shows cancel and hides the forced-upgrade notice.
		assertTrue(upgrade.findViewById(R.id.cancel_upgrade).isShown());
		assertFalse(upgrade.findViewById(R.id.forceUpgrade).isShown());
		assertEquals("true", PreferenceUtils.getCacheString(upgrade, "isHaveUpgrade"));
		// onKeyDown returning true means Back is consumed, and the screen stays open until the
		// user chooses.
		assertTrue(upgrade.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(upgrade.isFinishing());
		upgrade.findViewById(R.id.confirm_upgrade).performClick();
		assertTrue(upgrade.isFinishing());
		// Confirming closes the screen, and the download provider's row must then reach
		// STATUS_SUCCESS.
		AppHarness.waitUntil("new version downloaded", () -> status(upgrade) == DownloadsContract.STATUS_SUCCESS);
	}

	@Test
	public void k6ForcedUpgradeHidesCancelAndNoNewerVersionCloses() throws Exception {
		version(30); // older than the latest forced version (40)
		RenledexFragmentActivity main = start();
		UpgradeActivity forced = upgradeScreen(main);
		assertFalse(forced.findViewById(R.id.cancel_upgrade).isShown());
		assertTrue(forced.findViewById(R.id.forceUpgrade).isShown());
		// At 55 the installed code equals the offered version code, so the same menu check finds
		// nothing newer.
		version(55);
		UpgradeActivity none = upgradeScreen(main);
		// With no newer version the upgrade screen closes at once, records "false" and shows the
		// no_new_version toast.
		assertTrue(none.isFinishing());
		assertEquals("false", PreferenceUtils.getCacheString(none, "isHaveUpgrade"));
		assertEquals(none.getString(R.string.no_new_version), ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers ----

	/** Picks the sliding-menu row; returns the screen it opens. */
	private static <T extends Activity> T menu(RenledexFragmentActivity main, int row, Class<T> type) {
		// The row is picked first and the opened screen is taken afterwards, so the click's
		// started intent is the one returned.
		menu(main, row);
		return AppHarness.next(main, type);
	}

	private static void menu(RenledexFragmentActivity main, int row) {
		// The menu is located by type in the decor tree and opened, so the row is clickable before
		// it is clicked.
		find(main.getWindow().getDecorView(), SlidingMenu.class).showMenu();
		main.findViewById(row).performClick();
	}

	/** Launches the app and waits for the silent upgrade check at start (its screen is not opened). */
	private static RenledexFragmentActivity start() {
		RenledexFragmentActivity main = AppHarness.launch();
		AppHarness.waitUntil("silent upgrade check", () -> shadowOf(main).peekNextStartedActivity() != null);
		// Clearing the queued intent means the next peek only sees activities started after this
		// point.
		shadowOf(main).clearNextStartedActivities();
		return main;
	}

	/** The manual check from the menu, its answer shown. */
	private static UpgradeActivity upgradeScreen(RenledexFragmentActivity main) {
		menu(main, R.id.menu_upgrade);
		// The upgrade screen is started asynchronously once the check's reply arrives, hence the
		// wait before taking it.
		AppHarness.waitUntil("upgrade screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		return AppHarness.next(main, UpgradeActivity.class);
	}

	private static void version(int code) throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Changes the version code Robolectric reports for this package in place. Later checks
		// compare against the new value.
		shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionCode = code;
	}

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network becomes a connected one of the given type, for example
		// ConnectivityManager.TYPE_WIFI.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED));
	}

	private static int status(Context context) {
		try (Cursor c = context.getContentResolver().query(DownloadsContract.CONTENT_URI,
				new String[] { DownloadsContract.COLUMN_STATUS }, null, null, null)) {
			// Only the first row's status is read. An empty table yields 0.
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}

	private static <T extends View> T find(View root, Class<T> type) {
		// The search is depth-first in child order, and the root itself is tested first.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		// The instanceof test in the loop condition ends the loop at once for a leaf view, which
		// then returns null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
