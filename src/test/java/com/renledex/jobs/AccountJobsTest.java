/*
 * Drives the gift-bag tab of the launched app under Robolectric: its grab, tao, subscribe and box
 * pager pages, account search, the account detail screen and a list opened from a push
 * notification. Each test launches the main activity through AppHarness, reaches a pager page with
 * giftbagPage and reads rows through helpers that shift indexes past list header rows. Navigation
 * is followed by draining the queue of started intents with started() and building the matching
 * activity with open(), so a screen must have been started before open() is called. setUp fixes
 * the device id before each test and settle runs after it.
 */
package com.renledex.jobs;

import static com.renledex.AppHarness.text;
import static com.renledex.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.activity.AccountDetailActivity;
import com.renledex.activity.AppDetailActivity;
import com.renledex.activity.PushLibaoActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.SearchActivity;
import com.renledex.chat.receivers.ChatReceiver;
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

/** Gift-bag accounts (grab, tao, subscribe, search, box, get a number, use it, pushed list). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@After
	public void settle() {
		AppHarness.settle();
	}

	/** The phone's IMEI: codes are handed out per device. */
	@Before
	public void setUp() {
		// The shadowed TelephonyManager hands this id to any code that asks for the device id;
		// setting it in @Before gives every test the same value.
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000412");
	}

	/**
	 * The grab page's first row is checked, then the jihuoma1 button switches the same list to
	 * activation codes; a row opens the detail with status 1, and the banner opens the Dragon
	 * Valley account showing the status-1 button text.
	 */
	@Test
	public void d1GrabListTypesAndBanner() {
		RenledexFragmentActivity main = AppHarness.launch();
		View page = giftbagPage(main, 0);
		ListView list = list(page);
		// The list fills asynchronously from the server, so the test polls instead of asserting at
		// once.
		waitUntil("grab list", () -> rowsOf(list) > 0);
		assertEquals("Dragon Valley gift bag", rowText(list, 0, R.id.accountName));
		page.findViewById(R.id.jihuoma1).performClick();
		// Waiting for rows alone would pass at once on the grab rows still shown, so the wait also
		// requires the first row's name to change.
		waitUntil("activation codes", () -> rowsOf(list) > 0 && "Kingdom Tactics activation code".equals(rowText(list, 0, R.id.accountName)));
		click(list, 0);
		Intent row = started(AccountDetailActivity.class);
		// The default -1 makes a missing extra fail the assertion instead of matching a real
		// status.
		assertEquals(1, row.getIntExtra("accountStatus", -1));

		ViewPager banner = (ViewPager) page.findViewById(R.id.viewPager);
		// The banner only gets an adapter with pages once its data arrives, and the tap needs a
		// page to land on.
		waitUntil("banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
		// The banner is driven by a raw down/up touch sequence through tap() rather than
		// performClick.
		tap(banner);
		AccountDetailActivity detail = open(AccountDetailActivity.class);
		waitUntil("banner account", () -> "Dragon Valley gift bag".equals(text(detail.getWindow().getDecorView(), R.id.accountName)));
		assertEquals(getString(R.string.account_status_1), text(detail.getWindow().getDecorView(), R.id.getAccountNumber));
	}

	@Test
	public void d2TaoListOpensStatus2() {
		RenledexFragmentActivity main = AppHarness.launch();
		ListView list = list(giftbagPage(main, 1));
		waitUntil("tao list", () -> rowsOf(list) > 0);
		assertEquals("Bubble Garden privilege code", rowText(list, 0, R.id.accountName));
		click(list, 0);
		Intent intent = started(AccountDetailActivity.class);
		assertEquals(2, intent.getIntExtra("accountStatus", -1));
	}

	/**
	 * Subscribing from a search result sets the subscribe preference and closes the search;
	 * turning the row's switch off asks for confirmation and clears that preference, and a long
	 * press offers deletion, which empties the list and the stored subscription list.
	 */
	@Test
	public void d3SubscribeAndUnsubscribe() {
		RenledexFragmentActivity main = AppHarness.launch();
		View page = giftbagPage(main, 2);
		((EditText) page.findViewById(R.id.search_et)).setText("Dragon");
		page.findViewById(R.id.search_btn).performClick();
		SearchActivity search = open(SearchActivity.class);
		ListView apps = (ListView) search.findViewById(R.id.app);
		waitUntil("search results", () -> apps.getAdapter().getCount() > 1);
		row(apps, 0).findViewById(R.id.app_status).performClick();
		assertTrue(search.isFinishing());
		// The preference key carries app id 102, the game the first search result subscribes to.
		assertTrue(PreferenceUtils.getBooleanPref(main, "renledex_settings", "settings_subscribe_account_102", false));

		// The subscribe page only shows the new row after the main activity resumes, which
		// pauseResume imitates on return from the search.
		pauseResume(main);
		// On this page R.id.list is cast straight to ListView, unlike the list() helper that
		// unwraps a PullToRefreshListView on the other pages.
		ListView list = (ListView) page.findViewById(R.id.list);
		assertEquals(1, rowsOf(list));
		// the switch is on, so turning it off asks first
		row(list, 0).findViewById(R.id.account_switch).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the work posted by the dialog button run before the preferences are read.
		AppHarness.idleFor(10);
		assertFalse(PreferenceUtils.getBooleanPref(main, "renledex_settings", "settings_subscribe_account_102", true));
		// The stored value is the JSON array text, so an empty subscription list reads as "[]".
		assertEquals("[]", AndroidUtils.getRenledexString(main, "yuding_libao_open"));
		// The long-click listener is called directly with adapter position getHeaderViewsCount(),
		// which is data row 0; the id argument is 0.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), list.getHeaderViewsCount(), 0);
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.deleteButton).performClick();
		assertEquals(0, rowsOf(list));
		assertEquals("[]", AndroidUtils.getRenledexString(main, "yuding_libao"));
	}

	@Test
	public void d4SearchAccountsOfAGame() {
		RenledexFragmentActivity main = AppHarness.launch();
		View page = giftbagPage(main, 0);
		((EditText) page.findViewById(R.id.search_et)).setText("Star Legends");
		page.findViewById(R.id.search_btn).performClick();
		SearchActivity search = open(SearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.account);
		// This compares the raw adapter count, header and footer rows included, unlike rowsOf.
		waitUntil("accounts", () -> list.getAdapter().getCount() > 2);
		assertEquals("Star Legends starter pack", rowText(list, 0, R.id.accountName));
		assertEquals("Star Legends newbie card", rowText(list, 1, R.id.accountName));
		click(list, 1);
		Intent intent = started(AccountDetailActivity.class);
		assertEquals(1, intent.getIntExtra("accountStatus", -1));
	}

	/**
	 * A number fetched on the detail screen appears in the box page; its copy button, the account
	 * it opens and a confirmed delete are checked in turn.
	 */
	@Test
	public void d5AccountBoxCopyAndDelete() {
		RenledexFragmentActivity main = AppHarness.launch();
		AccountDetailActivity detail = openGrab(main);
		detail.findViewById(R.id.getAccountNumber).performClick();
		// Numbers handed out for this account start with "DV-", so the wait ends once the server's
		// answer is shown.
		waitUntil("number", () -> text(detail.getWindow().getDecorView(), R.id.accountNumber).startsWith("DV-"));
		String number = text(detail.getWindow().getDecorView(), R.id.accountNumber);

		ListView list = list(giftbagPage(main, 3));
		waitUntil("box", () -> rowsOf(list) > 0);
		// row() inflates a fresh, unattached view from the adapter; its buttons still run the
		// adapter's listeners, and the same view is reused for the delete below.
		View row = row(list, 0);
		assertEquals(number, text(row, R.id.accountNumber));
		row.findViewById(R.id.copyButton).performClick();
		// clip() reads the first item of the primary clip, so this fails if the copy button put
		// nothing there.
		assertEquals(number, clip());
		click(list, 0); // the row opens its account, whose copy button copies the same number
		AccountDetailActivity boxed = open(AccountDetailActivity.class);
		waitUntil("boxed account", () -> boxed.findViewById(R.id.accountDetail).getVisibility() == View.VISIBLE);
		boxed.findViewById(R.id.copyAccount).performClick();
		assertEquals(number, clip());
		row.findViewById(R.id.deleteButton).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The delete is confirmed through the dialog's positive button and the row disappears only
		// after the server answers, hence the wait.
		waitUntil("deleted", () -> rowsOf(list) == 0);
		assertEquals(getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * After a number is fetched, the copy button shows and the fetch button hides; a status-0
	 * account reserves on the first click and, after a confirmed cancel, returns to its status-0
	 * text.
	 */
	@Test
	public void d6GetNumberGrabTaoAndReserve() {
		RenledexFragmentActivity main = AppHarness.launch();
		AccountDetailActivity grab = openGrab(main);
		View root = grab.getWindow().getDecorView();
		// The detail's text is awaited first so the fetch click acts on a loaded account.
		waitUntil("detail", () -> text(root, R.id.accountNumberText).length() > 0);
		grab.findViewById(R.id.getAccountNumber).performClick();
		waitUntil("number", () -> text(root, R.id.accountNumber).startsWith("DV-"));
		assertEquals(View.VISIBLE, grab.findViewById(R.id.copyAccount).getVisibility());
		assertEquals(View.GONE, grab.findViewById(R.id.getAccountNumber).getVisibility());

		// the starter pack opens later: status 0 reserves, and cancelling asks first
		SearchActivity search = openAccountSearch(main, "Star Legends starter pack");
		ListView list = (ListView) search.findViewById(R.id.account);
		// Row 0 of this search is the starter pack, as d4 shows for the same game.
		click(list, 0);
		AccountDetailActivity reserve = open(AccountDetailActivity.class);
		reserve.findViewById(R.id.getAccountNumber).performClick();
		// The button's text switches to cancel_reserve once the reservation is accepted, which is
		// what the wait checks.
		waitUntil("reserved", () -> getString(R.string.cancel_reserve).equals(text(reserve.getWindow().getDecorView(), R.id.getAccountNumber)));
		reserve.findViewById(R.id.getAccountNumber).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil("cancelled", () -> getString(R.string.account_status_0).equals(text(reserve.getWindow().getDecorView(), R.id.getAccountNumber)));
	}

	/**
	 * The detail of a game not installed offers a download; a fetched number is copied, and the
	 * game button starts its app detail with app id 102.
	 */
	@Test
	public void d7CopyAndOpenTheGame() {
		RenledexFragmentActivity main = AppHarness.launch();
		AccountDetailActivity detail = openGrab(main);
		View root = detail.getWindow().getDecorView();
		waitUntil("account detail", () -> detail.findViewById(R.id.accountDetail).getVisibility() == View.VISIBLE);
		assertEquals("uninstalled game with a download link", getString(R.string.download_game), text(root, R.id.launchGame));
		detail.findViewById(R.id.getAccountNumber).performClick();
		waitUntil("number", () -> text(root, R.id.accountNumber).startsWith("DV-"));
		detail.findViewById(R.id.copyAccount).performClick();
		assertEquals(text(root, R.id.accountNumber), clip());
		detail.findViewById(R.id.app_detail).performClick();
		Intent app = started(AppDetailActivity.class);
		// A default of 0 makes a missing appId extra fail the assertion.
		assertEquals(102, app.getIntExtra("appId", 0));
		waitUntil("download button", () -> getString(R.string.download).equals(text(root, R.id.download_tv)));
	}

	/**
	 * A push naming apps 102 and 103 posts a notification; only 103 is subscribed here, so its
	 * intent carries just "103" and opens a list of that app's gift bags.
	 */
	@Test
	public void d8PushedGiftBagList() {
		RenledexFragmentActivity main = AppHarness.launch();
		PreferenceUtils.putBooleanPref(main, "renledex_settings", "settings_subscribe_account_103", true);
		Intent push = new Intent(com.baidu.frontia.api.FrontiaPushMessageReceiver.ACTION_MESSAGE)
				.putExtra(com.baidu.frontia.api.FrontiaPushMessageReceiver.EXTRA_MESSAGE,
						"{\"code\":1,\"data\":{\"appids\":\"102,103\"}}");
		// The receiver is called directly with the push intent instead of through a broadcast.
		new ChatReceiver().onReceive(main, push);
		android.app.NotificationManager nm = (android.app.NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first posted notification is taken; the list is empty, and get(0) throws, if the
		// receiver posted none.
		android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("103", open.getStringExtra("appids"));
		PushLibaoActivity libao = Robolectric.buildActivity(PushLibaoActivity.class, open).setup().get();
		ListView list = (ListView) libao.findViewById(R.id.listview);
		waitUntil("pushed list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals("Kingdom Tactics activation code", rowText(list, 0, R.id.accountName));
	}

	// ---- helpers ----

	/** The gift-bag tab's pager page (0 grab, 1 tao, 2 subscribe, 3 box), shown and loaded. */
	private static View giftbagPage(RenledexFragmentActivity main, int index) {
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// Selecting the tab by its tag attaches that tab's fragment, which is then found under the
		// same tag.
		tabHost.setCurrentTabByTag("giftbag");
		Fragment nav = main.getSupportFragmentManager().findFragmentByTag("giftbag");
		ViewPager pager = (ViewPager) nav.getView().findViewById(R.id.viewPager);
		pager.setCurrentItem(index);
		// Idling lets the pager create the page fragment before it is looked up.
		AppHarness.idleFor(10);
		// FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
		// so page 2 of a pager with id P is found as "android:switcher:P:2".
		Fragment page = nav.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
		return page.getView();
	}

	/** The grab-list detail of the Dragon Valley gift bag (status 1), opened from the list. */
	private static AccountDetailActivity openGrab(RenledexFragmentActivity main) {
		ListView list = list(giftbagPage(main, 0));
		waitUntil("grab list", () -> rowsOf(list) > 0);
		click(list, 0);
		return open(AccountDetailActivity.class);
	}

	private static SearchActivity openAccountSearch(RenledexFragmentActivity main, String name) {
		View page = giftbagPage(main, 0);
		((EditText) page.findViewById(R.id.search_et)).setText(name);
		page.findViewById(R.id.search_btn).performClick();
		SearchActivity search = open(SearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.account);
		waitUntil("accounts", () -> list.getAdapter().getCount() > 1);
		return search;
	}

	/** The last intent that started a {@code type}, skipping others started before it (the upgrade prompt). */
	private static Intent started(Class<? extends Activity> type) {
		Intent intent;
		// Each getNextStartedActivity call removes one intent from the queue, so intents of other
		// types are dropped on the way; with a queue holding a prompt's intent and then an
		// AccountDetailActivity intent, the first is skipped and the second returned, and an empty
		// queue fails the assertNotNull.
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertNotNull("no " + type.getSimpleName() + " started", intent);
		} while (!type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	private static <T extends Activity> T open(Class<T> type) {
		// setup() takes the activity through create, start and resume so its views exist when the
		// test reads them.
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	private static ListView list(View page) {
		// getRefreshableView returns the inner ListView whose adapter and header counts the other
		// helpers work on.
		return ((PullToRefreshListView) page.findViewById(R.id.list)).getRefreshableView();
	}

	/** Data rows of a list, without its header and footer rows. */
	private static int rowsOf(ListView list) {
		// The adapter's count includes headers and footers: 5 entries with 1 header and 1 footer
		// give 3 data rows. A null adapter gives 0, so a wait keeps polling until the list is set
		// up.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of data row {@code i} (header rows not counted). */
	private static View row(ListView list, int i) {
		// Adapter positions count header rows first, so data row i is at getHeaderViewsCount() +
		// i; a null convertView makes the adapter inflate a new view.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private static String rowText(ListView list, int i, int id) {
		return text(row(list, i), id);
	}

	private static void click(ListView list, int i) {
		// The click reports the header-shifted position and its adapter id, as a real tap on that
		// row would.
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		// Both events share downTime t and the same point (10, 10), the up 50 ms later, so the
		// pair reads as a tap, not a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** Pauses and resumes the activity, as when a screen it opened closes. */
	private static void pauseResume(Activity activity) {
		// Instrumentation calls onPause and then onResume directly, without stopping the activity
		// in between.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		AppHarness.idleFor(10);
	}

	private static String clip() {
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// A missing primary clip makes getPrimaryClip return null and this throw, failing the
		// test.
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	private static String getString(int id) {
		// Expected texts are read from the app's own resources, so assertions follow the resource
		// values.
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
