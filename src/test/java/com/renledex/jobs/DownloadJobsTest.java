/*
 * Robolectric tests that drive the app's download flow through its screens: the game detail
 * screen, a game list row and the download manager's pages, all backed by a StubServer store. Each
 * test sets the connectivity state with network() and opens screens through AppHarness. It then
 * polls with waitUntil until the download button's label changes. Finally it checks the single row
 * of the downloads content provider and the downloaded file's size and header with assertPackage.
 * resetStatics clears static state before each test and settle runs after it. install registers
 * packages with the shadow package manager so that the update and launch paths find an installed
 * version.
 */
package com.renledex.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.activity.AppDetailActivity;
import com.renledex.activity.ManageActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.data.DatabaseHelper;
import com.renledex.fragment.DownloadFragment;
import com.renledex.fragment.InstalledAppsFragment;
import com.renledex.providers.downloads.DownloadsContract;
import com.renledex.stubs.StubServer;
import com.renledex.util.LoginStore;
import com.renledex.util.PreferenceUtils;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The download jobs: the app's own download manager against downloads.example. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

	/**
	 * Runs after every test, so each test ends through the same AppHarness settle step.
	 */
	@After
	public void settle() {
		AppHarness.settle();
	}

	/** The stand-in's package file: 64 KB whose first line names it. */
	private static final int FILE_SIZE = 65536;

	/** The download provider's thread set and the games database are static: the previous test's. */
	@Before
	public void resetStatics() throws Exception {
		// The field is private, so it is reached by reflection; clearing the set in place leaves
		// the provider holding the same set object.
		java.lang.reflect.Field started = Class.forName("com.renledex.providers.downloads.DownloadProvider")
				.getDeclaredField("started");
		started.setAccessible(true);
		((Set<?>) started.get(null)).clear();
		// As on a device, the public folders lie under the external storage root.
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		// Nulls the cached helper so the previous test's instance is not handed out again in this
		// test.
		java.lang.reflect.Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void j1DownloadGameFromDetailScreenOnCellularAfterConfirm() throws Exception {
		AppDetailActivity detail = openDetail(AppHarness.launch(), "Castle Siege");
		// The count is read before any tap, so the final check is relative to whatever the store
		// already held.
		int count = StubServer.store().find("games", "appId", "106").get("appDownCount").getAsInt();
		// With -1 the active network info is null, so the first tap must end in the no-network
		// toast and not in a download.
		network(-1);
		detail.findViewById(R.id.download_tv).performClick();
		assertEquals(detail.getString(R.string.no_network_connection), ShadowToast.getTextOfLatestToast());
		network(ConnectivityManager.TYPE_MOBILE);
		detail.findViewById(R.id.download_tv).performClick();
		// On a mobile network the download starts only after the confirm dialog's positive button,
		// which is pressed here.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ProgressBar bar = (ProgressBar) detail.findViewById(R.id.app_progress);
		// Progress strictly between 0 and 100 proves a snapshot taken mid-transfer, not before
		// start or after completion.
		AppHarness.waitUntil("progress", () -> bar.isShown() && bar.getProgress() > 0 && bar.getProgress() < 100);
		// The percent label must show the same value as the bar, for example 37 and "37%".
		assertEquals(bar.getProgress() + "%", AppHarness.text(detail.getWindow().getDecorView(), R.id.app_progress_tv));
		AppHarness.waitUntil("finished", () -> text(detail, R.id.download_tv).equals(detail.getString(R.string.install)));
		String[] row = downloadRow(detail);
		// The description packs app id, icon URL and name, separated by semicolons.
		assertEquals("106;http://img.portal.example/game/106.png;Castle Siege", row[0]);
		File file = new File(row[1]);
		// Finished files are written to a gamebox folder under the public Downloads directory.
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gamebox"),
				file.getParentFile());
		assertPackage(file, "106 Castle Siege");
		// Each tap sends the download record, the offline one too (here the stand-in is still reachable).
		AppHarness.waitUntil("downloads recorded", () -> StubServer.store().find("games", "appId", "106")
				.get("appDownCount").getAsInt() == count + 2);
	}

	@Test
	public void j1DownloadFromAGameListRowShowsItsStateInTheRow() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		// Uses GameJobsTest's helpers to reach a games list and read its rows.
		ListView hottest = GameJobsTest.ptrList(GameJobsTest.gamesPage(AppHarness.launch(), 3));
		AppHarness.waitUntil("hottest", () -> GameJobsTest.rows(hottest) > 0);
		assertEquals("Star Legends", GameJobsTest.rowText(hottest, 0, R.id.app_name));
		Context context = hottest.getContext();
		assertEquals(context.getString(R.string.download), GameJobsTest.rowText(hottest, 0, R.id.app_down));
		GameJobsTest.row(hottest, 0).findViewById(R.id.app_down).performClick();
		// The row's button passes from download to pause while running and to install when done;
		// both states are awaited in turn.
		AppHarness.waitUntil("running", () -> context.getString(R.string.pause).equals(GameJobsTest.rowText(hottest, 0, R.id.app_down)));
		AppHarness.waitUntil("finished", () -> context.getString(R.string.install).equals(GameJobsTest.rowText(hottest, 0, R.id.app_down)));
		assertEquals("101;http://img.portal.example/game/101.png;Star Legends", downloadRow(context)[0]);
		assertPackage(new File(downloadRow(context)[1]), "101 Star Legends");
	}

	@Test
	public void j2PauseResumeThenInstallFromDetailScreen() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		AppDetailActivity detail = openDetail(AppHarness.launch(), "Road Racer");
		detail.findViewById(R.id.download_tv).performClick();
		ImageView pauseIcon = (ImageView) detail.findViewById(R.id.pause_iv);
		// The pause icon's source resource tells the states apart: sw_pause_n while running,
		// sw_start_n when paused.
		AppHarness.waitUntil("running", () -> pauseIcon.isShown() && icon(pauseIcon) == R.drawable.sw_pause_n);
		detail.findViewById(R.id.pause_ll).performClick();
		AppHarness.waitUntil("paused", () -> icon(pauseIcon) == R.drawable.sw_start_n);
		File file = new File(downloadRow(detail)[1]);
		Thread.sleep(700); // the transfer notices the pause at its next progress write
		// Two samples 400 ms apart must match, and the length must be short of FILE_SIZE, so the
		// transfer really stopped partway.
		long part = file.length();
		Thread.sleep(400);
		assertEquals("stopped", part, file.length());
		assertTrue(part < FILE_SIZE);
		// A second tap on the same control resumes; the completed file must still reach full size
		// with the right header.
		detail.findViewById(R.id.pause_ll).performClick();
		AppHarness.waitUntil("finished", () -> text(detail, R.id.download_tv).equals(detail.getString(R.string.install)));
		assertPackage(file, "105 Road Racer");
		detail.findViewById(R.id.download_tv).performClick();
		// Tapping install starts an ACTION_VIEW intent with the package-archive MIME type,
		// pointing at the downloaded file's path.
		Intent install = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getPath(), install.getData().getPath());
	}

	@Test
	public void j2FailedDownloadShowsErrorAndRetries() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gamebox");
		dir.getParentFile().mkdirs();
		assertTrue(dir.createNewFile()); // a file where the folder should be: the download cannot be written
		AppDetailActivity detail = openDetail(AppHarness.launch(), "Kingdom Tactics");
		detail.findViewById(R.id.download_tv).performClick();
		AppHarness.waitUntil("failed", () -> text(detail, R.id.download_tv).equals(detail.getString(R.string.failed)));
		assertEquals(detail.getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
		// Removing the blocking file lets the retry create the folder and write the download.
		assertTrue(dir.delete());
		// Tapping the button while it reads failed starts the download again.
		detail.findViewById(R.id.download_tv).performClick();
		AppHarness.waitUntil("finished", () -> text(detail, R.id.download_tv).equals(detail.getString(R.string.install)));
		assertPackage(new File(downloadRow(detail)[1]), "103 Kingdom Tactics");
	}

	@Test
	public void j2FinishedUpdateInstallsUntilThatVersionIsInstalledThenLaunches() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		String game = "com.example.starlegends";
		// Version code 11 with name 1.1.0 is installed first, so the manager offers an update for
		// this game.
		install(game, "Star Legends", 11, "1.1.0");
		RenledexFragmentActivity main = AppHarness.launch();
		// The manager's installed list depends on this cached preference, so the test waits until
		// it names the package.
		AppHarness.waitUntil("game stored", () -> PreferenceUtils.getCacheString(main, "installed_app_list").contains(game));
		ManageActivity manage = openManage(main);
		// The update button on the installed page starts a download, which then shows up as a row
		// on the downloads page.
		list(manage, InstalledAppsFragment.class).getChildAt(0).findViewById(R.id.app_down).performClick();
		AppHarness.waitUntil("update downloaded", () -> manage.getString(R.string.install).equals(
				text(list(manage, DownloadFragment.class).getChildAt(0), R.id.app_down)));
		list(manage, DownloadFragment.class).getChildAt(0).findViewById(R.id.app_down).performClick();
		assertEquals("application/vnd.android.package-archive", shadowOf(manage).getNextStartedActivity().getType());

		// Reinstalling at version 12 makes the finished download match the installed version. A
		// freshly opened manager then shows launch in place of install.
		install(game, "Star Legends", 12, "1.2.0");
		ManageActivity again = openManage(main);
		View row = list(again, DownloadFragment.class).getChildAt(0);
		assertEquals(again.getString(R.string.launch), text(row, R.id.app_down));
		row.findViewById(R.id.app_down).performClick();
		// The launch tap must start the game's launcher component registered by install.
		assertTrue(started(again).contains(new ComponentName(game, game + ".Main")));
	}

	@Test
	public void j3DownloadManagerExpandDetailAndDelete() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		RenledexFragmentActivity main = AppHarness.launch();
		AppDetailActivity detail = openDetail(main, "Dragon Valley");
		detail.findViewById(R.id.download_tv).performClick();
		AppHarness.waitUntil("finished", () -> text(detail, R.id.download_tv).equals(detail.getString(R.string.install)));
		File file = new File(downloadRow(detail)[1]);
		// The detail screen is finished, so the manager is opened from the main activity's menu.
		detail.finish();

		ManageActivity manage = openManage(main);
		ListView list = list(manage);
		View row = list.getChildAt(0);
		assertEquals("Dragon Valley", text(row, R.id.app_name));
		assertEquals(manage.getString(R.string.install), text(row, R.id.app_down));
		// A finished row shows install with its progress bar at 100.
		assertEquals(100, ((ProgressBar) row.findViewById(R.id.app_progress)).getProgress());
		// Tapping the row's app area opens its popup. The detail item opens AppDetailActivity with
		// appIdNew "102" and closes the popup.
		row.findViewById(R.id.app).performClick();
		assertTrue(row.findViewById(R.id.app_popup).isShown());
		row.findViewById(R.id.app_detail).performClick();
		Intent open = shadowOf(manage).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("102", open.getStringExtra("appIdNew"));
		assertFalse(row.findViewById(R.id.app_popup).isShown());

		// The popup is opened again for delete. After confirming, the adapter must empty and the
		// finished file must be gone from storage.
		row.findViewById(R.id.app).performClick();
		row.findViewById(R.id.app_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitUntil("row removed", () -> list.getAdapter().getCount() == 0);
		assertFalse("finished file deleted", file.exists());

		// The other opener: the broadcast that the main activity listens for.
		main.sendBroadcast(new Intent(RenledexFragmentActivity.ACTION_LAUNCH_MANAGE));
		// peek does not consume the intent, so the following getNextStartedActivity still reads
		// it.
		AppHarness.waitUntil("manager opened", () -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(ManageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void j4InstalledGameUpdateDetailUninstallAndLaunchWithLogin() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		String game = "com.example.starlegends";
		install(game, "Star Legends", 11, "1.1.0");
		String user = "h16user";
		// The servers are started here because the store is queried before the app launches.
		AppHarness.startServers();
		// The user is added only when absent, so repeated runs do not add duplicates; the stored
		// password is the MD5 hex of pw16.
		if (StubServer.store().find("users", "username", user) == null) {
			StubServer.store().add("users", (JsonObject) JsonParser.parseString("{uid:1601,username:'" + user + "',password:'"
					+ md5("pw16") + "',mail:'h16@mail.example',gender:1,sex:'1',bio:'Download tester',mobile:'',"
					+ "lastLogin:'2024-05-20 09:00:00'}"));
		}
		RenledexFragmentActivity main = AppHarness.launch();
		// The user center is reached from the sliding menu, and the login goes through AppHarness.
		find(main.getWindow().getDecorView(), SlidingMenu.class).showMenu();
		main.findViewById(R.id.menu_user_center).performClick();
		AppHarness.login(main, user, "pw16");
		AppHarness.waitUntil("game stored", () -> PreferenceUtils.getCacheString(main, "installed_app_list").contains(game));

		ManageActivity manage = openManage(main);
		((ViewPager) manage.findViewById(R.id.viewPager)).setCurrentItem(1);
		View row = list(manage).getChildAt(0);
		assertEquals("Star Legends", text(row, R.id.app_name));
		// The version line shows the installed version followed by the one on offer.
		assertEquals("版本:1.1.0->1.2.0", text(row, R.id.app_version));
		row.findViewById(R.id.app).performClick();
		row.findViewById(R.id.app_detail).performClick();
		assertEquals("101", shadowOf(manage).getNextStartedActivity().getStringExtra("appIdNew"));
		row.findViewById(R.id.app).performClick();
		row.findViewById(R.id.app_uninstall).performClick();
		Intent uninstall = shadowOf(manage).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:" + game, uninstall.getDataString());

		row.findViewById(R.id.app).performClick();
		// The recorded broadcasts are cleared, so the first one after the launch tap is the login
		// broadcast.
		shadowOf(main.getApplication()).clearBroadcastIntents();
		row.findViewById(R.id.app_launch).performClick();
		// The login broadcast targets the game's package and carries the package name, the user
		// name and the user's bytes from LoginStore.
		Intent login = shadowOf(main.getApplication()).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.PIPAWAPP_LOGIN", login.getAction());
		assertEquals(game, login.getPackage());
		assertEquals(game, login.getStringExtra("pn"));
		assertEquals(user, login.getStringExtra("u"));
		assertNotNull(login.getByteArrayExtra("c"));
		assertArrayEquals(LoginStore.readUserBytes(main, user), login.getByteArrayExtra("c"));
		// The same launch tap also starts the game's launcher activity.
		assertTrue(started(manage).contains(new ComponentName(game, game + ".Main")));

		TextView update = (TextView) row.findViewById(R.id.app_down);
		// For an installed game with a newer version on offer, the row's button reads update;
		// tapping it downloads that version.
		assertEquals(manage.getString(R.string.update), update.getText().toString());
		update.performClick();
		AppHarness.waitUntil("update downloaded", () -> manage.getString(R.string.install).equals(
				((TextView) list(manage).getChildAt(0).findViewById(R.id.app_down)).getText().toString()));
		list(manage).getChildAt(0).findViewById(R.id.app_down).performClick();
		Intent install = shadowOf(manage).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's file must be the full-size package with game 101's header.
		assertPackage(new File(install.getData().getPath()), "101 Star Legends");
	}

	// ---- helpers ----

	/** A connected network of this type; -1 for none. */
	private static void network(int type) {
		// A negative type clears the active network; any other value becomes a connected network
		// of that type.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Taps the game's tile on the home page of the games tab. */
	private static AppDetailActivity openDetail(RenledexFragmentActivity main, String name) {
		// Waits for the home tiles, taps the named one, takes the next started AppDetailActivity
		// and waits until its download button reads download.
		View root = main.getWindow().getDecorView();
		AppHarness.waitUntil("home tiles", () -> tile(root, name) != null);
		tile(root, name).performClick();
		AppDetailActivity detail = AppHarness.next(main, AppDetailActivity.class);
		AppHarness.waitUntil("detail", () -> text(detail, R.id.download_tv).equals(detail.getString(R.string.download)));
		return detail;
	}

	/**
	 * Scans the eight home tile slots in order and returns the first whose app_name matches, or
	 * null when none does yet.
	 */
	private static View tile(View root, String name) {
		for (int id : new int[] { R.id.rec1, R.id.rec2, R.id.rec3, R.id.rec4, R.id.hottest1, R.id.hottest2,
				R.id.hottest3, R.id.hottest4 }) {
			View v = root.findViewById(id);
			if (v != null && name.equals(AppHarness.text(v, R.id.app_name))) {
				return v;
			}
		}
		return null;
	}

	/** Sliding menu row 2. */
	private static ManageActivity openManage(RenledexFragmentActivity main) {
		// Opens the sliding menu, taps its manage entry and returns the ManageActivity started
		// from main.
		find(main.getWindow().getDecorView(), SlidingMenu.class).showMenu();
		main.findViewById(R.id.menu_manage).performClick();
		return AppHarness.next(main, ManageActivity.class);
	}

	/** The list on the manager's current page, once it has rows. */
	private static ListView list(ManageActivity manage) {
		// The one-element array lets the lambda hand its result out of waitUntil.
		ListView[] found = new ListView[1];
		AppHarness.waitUntil("rows", () -> {
			found[0] = find(manage.getWindow().getDecorView(), ListView.class);
			return found[0] != null && found[0].getChildCount() > 0;
		});
		return found[0];
	}

	/** The list of the manager's page showing this fragment, once it has rows. */
	private static ListView list(ManageActivity manage, Class<? extends Fragment> page) {
		ListView[] found = new ListView[1];
		AppHarness.waitUntil("rows", () -> {
			// Scans every attached fragment of the given class that has a view. When several
			// match, the last one wins.
			for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
				if (page.isInstance(f) && f.getView() != null) {
					found[0] = (ListView) f.getView().findViewById(R.id.list);
				}
			}
			return found[0] != null && found[0].getChildCount() > 0;
		});
		return found[0];
	}

	/** The first shown view of this type (a ListView only with rows). */
	private static <T extends View> T find(View root, Class<T> type) {
		// Depth-first pre-order search over views that are shown. A ListView counts only when it
		// has child rows, so an empty list is skipped.
		if (type.isInstance(root) && root.isShown() && (!(root instanceof ListView) || ((ListView) root).getChildCount() > 0)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Description and file of the only download row. */
	private static String[] downloadRow(Context context) {
		// Queries the description and data columns of every download, asserts there is exactly one
		// row and returns both strings; try-with-resources closes the cursor.
		try (Cursor c = context.getContentResolver().query(DownloadsContract.CONTENT_URI,
				new String[] { DownloadsContract.COLUMN_DESCRIPTION, DownloadsContract.COLUMN_DATA }, null, null, null)) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			return new String[] { c.getString(0), c.getString(1) };
		}
	}

	private static void assertPackage(File file, String name) throws Exception {
		// The file must be exactly FILE_SIZE bytes. Its start must equal the UTF-8 header line
		// built from name, for example "VerID=106 Castle Siege" followed by a newline.
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertEquals(FILE_SIZE, bytes.length);
		byte[] head = ("stand-in package VerID=" + name + "\n").getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(head, Arrays.copyOf(bytes, head.length));
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Returns an empty string for a missing or hidden view, so waitUntil comparisons keep failing
	 * until the view shows instead of throwing.
	 */
	private static String text(View root, int id) {
		View v = root.findViewById(id);
		return v != null && v.isShown() ? ((TextView) v).getText().toString() : "";
	}

	/** The components of the activities started since the last look. */
	private static List<ComponentName> started(Activity from) {
		List<ComponentName> list = new ArrayList<>();
		// Each call consumes one queued intent, so this drains every activity started since the
		// last read.
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;) {
			list.add(i.getComponent());
		}
		return list;
	}

	private static int icon(ImageView view) {
		// Gives 0 when there is no drawable, otherwise the resource id the drawable was created
		// from.
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Installs a game package with a launcher activity. */
	private static void install(String pkg, String label, int versionCode, String versionName) throws Exception {
		// Registers the package with version code, name and label, then adds a Main activity with
		// a MAIN/LAUNCHER filter so the package can be launched.
		Context ctx = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = versionName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(ctx.getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
		shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	/**
	 * A BigInteger with signum 1 treats the digest as non-negative, and %032x pads leading zeros
	 * to 32 hex digits.
	 */
	private static String md5(String s) throws Exception {
		return String.format("%032x", new java.math.BigInteger(1,
				java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}
}
