/*
 * Robolectric tests that drive the app's game screens end to end. Each test launches the main
 * activity through AppHarness, picks a page of the games tab's pager or opens a detail screen,
 * waits for a list filled from StubServer's data, checks row texts, then taps and asserts on the
 * intent the tap started. The static helpers below turn a ListView into data-row counts, row views
 * and item clicks that skip header rows, so tests index rows from zero; other job tests of the
 * package reuse them. Tests that send or save something tap once, log in with AppHarness.login,
 * and tap again. After each test, settle runs AppHarness.settle.
 */
package com.renledex.jobs;

import static com.renledex.AppHarness.started;
import static com.renledex.AppHarness.text;
import static com.renledex.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.activity.AppDetailActivity;
import com.renledex.activity.ArticleActivity;
import com.renledex.activity.ConsoleArticleActivity;
import com.renledex.activity.ConsoleDetailActivity;
import com.renledex.activity.FavouriteActivity;
import com.renledex.activity.ForumActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.SearchActivity;
import com.renledex.activity.ShowBigPicActivity;
import com.renledex.activity.SubjectDetailActivity;
import com.renledex.activity.TypeActivity;
import com.renledex.activity.UserCenterActivity;
import com.renledex.stubs.StubServer;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.FileUtils;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Game lists, categories, search, detail with its tabs, comments, favourites, console games. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	/**
	 * Runs after every test, so each one ends through the same AppHarness step whether it passed
	 * or failed.
	 */
	@After
	public void settle() {
		AppHarness.settle();
	}

	@Test
	public void b1BrowseConsoleGames() {
		RenledexFragmentActivity main = AppHarness.launch();
		// Page 1 of the games pager is the console games list; ptrList unwraps its pull-to-refresh
		// wrapper to the inner ListView.
		ListView list = ptrList(gamesPage(main, 1));
		// The rows arrive asynchronously, so waitUntil polls until both are there; asserting at
		// once would see an empty or missing adapter.
		waitUntil("console games", () -> rows(list) == 2);
		assertEquals("Road Racer", rowText(list, 0, R.id.app_name));
		// Console rows hide the account button, while the hottest list in b4 shows it.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.app_account).getVisibility());
		assertEquals(main.getString(R.string.toast_loading_all_data), ShadowToast.getTextOfLatestToast());
		// The loaded list is kept in preferences under the key "GameListFragment"; the check looks
		// for the second row's game inside that stored string.
		assertTrue(PreferenceUtils.getStringPrefWithDefault(main, "GameListFragment", "").contains("Castle Siege"));
		// clickRow counts from the first data row, so 1 is Castle Siege, whose name travels in the
		// appName extra.
		clickRow(list, 1);
		Intent detail = started(ConsoleDetailActivity.class);
		assertEquals("Castle Siege", detail.getStringExtra("appName"));
	}

	@Test
	public void b2BrowseCategoryThenItsGamesByHotNewRecommended() {
		RenledexFragmentActivity main = AppHarness.launch();
		// Opens row 1 of the category page, the Strategy category, and returns the TypeActivity it
		// started.
		TypeActivity type = openStrategyCategory(main);
		assertEquals("Strategy", type.getSupportActionBar().getTitle().toString());
		ViewPager pager = (ViewPager) type.findViewById(R.id.viewPager);
		// The category pager holds three lists, one each for hot, new and recommended games.
		assertEquals(3, pager.getAdapter().getCount());
		ListView hot = typeList(type, 0);
		waitUntil("hot games", () -> rows(hot) == 2);
		assertEquals("Kingdom Tactics", rowText(hot, 0, R.id.app_name));
		pager.setCurrentItem(1);
		// Gives the app time to create and load the newly selected page, so typeList can find that
		// page's fragment by tag.
		AppHarness.idleFor(10);
		ListView latest = typeList(type, 1);
		waitUntil("new games", () -> rows(latest) == 2);
		assertEquals("Castle Siege", rowText(latest, 0, R.id.app_name));
		// Taps the row's R.id.app child rather than the list item; that child's listener starts
		// AppDetailActivity.
		row(latest, 0).findViewById(R.id.app).performClick();
		assertEquals("Castle Siege", started(AppDetailActivity.class).getStringExtra("appName"));
	}

	@Test
	public void b3SearchGamesByKeywordAndInsideACategory() {
		RenledexFragmentActivity main = AppHarness.launch();
		// The search menu passes the main activity's current tab as currentTabKey: 0 on the
		// starting tab, 1 after switching to the giftbag tab.
		shadowOf(main).clickMenuItem(R.id.action_search);
		Intent intent = started(SearchActivity.class);
		assertEquals(0, intent.getIntExtra(SearchActivity.currentTabKey, -1));
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("giftbag");
		shadowOf(main).clickMenuItem(R.id.action_search);
		assertEquals(1, started(SearchActivity.class).getIntExtra(SearchActivity.currentTabKey, -1));
		// Robolectric records started intents without running them, so SearchActivity is built
		// here from the first recorded intent, the one with tab 0.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		ListView hot = (ListView) search.findViewById(R.id.hot_search);
		waitUntil("hot keywords", () -> hot.getAdapter().getCount() > 0);
		// Tapping a hot keyword fills the search box with it and runs the search, which the two
		// assertions below check.
		clickRow(hot, rowOf(hot, "Dragon"));
		ListView apps = (ListView) search.findViewById(R.id.app);
		waitUntil("results", () -> rows(apps) > 0);
		assertEquals("Dragon", ((AutoCompleteTextView) search.findViewById(R.id.searchContent)).getText().toString());
		assertEquals("Dragon Valley", rowText(apps, 0, R.id.app_name));
		clickRow(apps, 0);
		assertEquals("Dragon Valley", started(AppDetailActivity.class).getStringExtra("appName"));

		// Second half: the same search screen opened from inside the Strategy category.
		TypeActivity type = openStrategyCategory(main);
		shadowOf(type).clickMenuItem(R.id.search);
		SearchActivity inType = AppHarness.open(SearchActivity.class);
		((AutoCompleteTextView) inType.findViewById(R.id.searchContent)).setText("a");
		inType.findViewById(R.id.searchBtn).performClick();
		ListView typed = (ListView) inType.findViewById(R.id.app);
		waitUntil("results in the category", () -> rows(typed) > 0);
		assertEquals(2, rows(typed));
		assertEquals("Kingdom Tactics", rowText(typed, 0, R.id.app_name));
		assertEquals("Castle Siege", rowText(typed, 1, R.id.app_name));
	}

	@Test
	public void b4BrowseHottestAndLatestGames() {
		RenledexFragmentActivity main = AppHarness.launch();
		// Page 3 is the hottest games list, with six rows in the server data.
		ListView hottest = ptrList(gamesPage(main, 3));
		waitUntil("hottest", () -> rows(hottest) == 6);
		assertEquals("Star Legends", rowText(hottest, 0, R.id.app_name));
		assertEquals(View.VISIBLE, row(hottest, 0).findViewById(R.id.app_account).getVisibility());
		// The visible account button starts SearchActivity on tab 5 for this game, passing its
		// name.
		row(hottest, 0).findViewById(R.id.app_account).performClick();
		Intent accounts = started(SearchActivity.class);
		assertEquals(5, accounts.getIntExtra(SearchActivity.currentTabKey, -1));
		assertEquals("Star Legends", accounts.getStringExtra("appName"));
		// Page 4 is the latest games list; its row 1 is Road Racer.
		ListView latest = ptrList(gamesPage(main, 4));
		waitUntil("latest", () -> rows(latest) == 6);
		assertEquals("Castle Siege", rowText(latest, 0, R.id.app_name));
		row(latest, 1).findViewById(R.id.app).performClick();
		assertEquals("Road Racer", started(AppDetailActivity.class).getStringExtra("appName"));
	}

	@Test
	public void b5BrowseBetaSchedule() {
		RenledexFragmentActivity main = AppHarness.launch();
		// Page 7 shows the beta schedule as an expandable list, grouped with two groups in the
		// data.
		ExpandableListView list = (ExpandableListView) gamesPage(main, 7).findViewById(R.id.betaListView);
		waitUntil("beta groups", () -> list.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		// getChildView builds group 0's first child straight from the adapter, without expanding
		// the group, so its text and button can be checked.
		View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals("Star Legends", text(child, R.id.appnameTextView));
		child.findViewById(R.id.getAccountButton).performClick();
		assertEquals(5, started(SearchActivity.class).getIntExtra(SearchActivity.currentTabKey, -1));
		list.expandGroup(1);
		// The child needs its group expanded first; otherwise it has no flat position in the
		// visible list to click.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		// The view passed is group 0's child, but the started detail follows the flat position, so
		// it opens Dragon Valley of group 1.
		list.performItemClick(child, flat, 0);
		assertEquals("Dragon Valley", started(AppDetailActivity.class).getStringExtra("appName"));
	}

	@Test
	public void b6BrowseServerOpenings() {
		RenledexFragmentActivity main = AppHarness.launch();
		// Page 8 lists server openings; each row's update-time field carries the opening time and
		// server name.
		ListView list = ptrList(gamesPage(main, 8));
		waitUntil("kaifu list", () -> rows(list) == 3);
		assertEquals("Dragon Valley", rowText(list, 0, R.id.app_name));
		assertEquals("2024-06-05 12:00 Server 1", rowText(list, 2, R.id.app_update_time));
		// The account button opens SearchActivity for the game of its own row.
		row(list, 0).findViewById(R.id.app_account).performClick();
		assertEquals("Dragon Valley", started(SearchActivity.class).getStringExtra("appName"));
		row(list, 1).findViewById(R.id.app).performClick();
		assertEquals("Star Legends", started(AppDetailActivity.class).getStringExtra("appName"));
	}

	@Test
	public void b7BrowseSubjectsAndOneSubjectsGames() {
		RenledexFragmentActivity main = AppHarness.launch();
		// Page 9 lists subjects; tapping a subject row opens SubjectDetailActivity with that
		// subject's games.
		ListView subjects = ptrList(gamesPage(main, 9));
		waitUntil("subjects", () -> rows(subjects) == 2);
		assertEquals("Think ahead", rowText(subjects, 1, R.id.tv_title));
		row(subjects, 0).performClick();
		SubjectDetailActivity detail = AppHarness.open(SubjectDetailActivity.class);
		ListView games = (ListView) detail.findViewById(R.id.list);
		waitUntil("subject games", () -> rows(games) == 3);
		assertEquals("Bubble Garden", rowText(games, 2, R.id.app_name));
		// The subject's games are cached under a key PageUtils.buildKeyWithSuffix makes from
		// "SubjectAppListV2", "1" and page 1; finding the last row's game in it shows the loaded
		// page was stored.
		assertTrue(PreferenceUtils.getCacheString(detail, PageUtils.buildKeyWithSuffix("SubjectAppListV2", "1", 1)).contains("Bubble Garden"));
		row(games, 0).findViewById(R.id.app).performClick();
		assertEquals("Star Legends", started(AppDetailActivity.class).getStringExtra("appName"));
	}

	@Test
	public void b8GameDetailWithPlayersNewsAndStrategies() {
		RenledexFragmentActivity main = AppHarness.launch();
		// hottest1 is a tile on the main page, filled once the hottest data arrives.
		View tile = main.findViewById(R.id.hottest1);
		waitUntil("hottest tile", () -> "Star Legends".equals(text(tile, R.id.app_name)));
		tile.performClick();
		AppDetailActivity detail = AppHarness.open(AppDetailActivity.class);
		View root = detail.getWindow().getDecorView();
		// The detail loads asynchronously; the size text is the field polled to know it has
		// arrived.
		waitUntil("detail", () -> "48.2M".equals(text(root, R.id.appSizeText)));
		assertEquals("1.2.0", text(root, R.id.appVersionText));
		assertEquals("Star Legends", text(root, R.id.appNameText));
		assertTrue(text(root, R.id.introduceText).contains("A space role-playing game"));
		ListView list = (ListView) detail.findViewById(R.id.appDetailListView);
		// Players, news and strategies share the one appDetailListView; each tab tap reloads it,
		// and the rows are then checked for that tab.
		detail.findViewById(R.id.playerTextView).performClick();
		waitUntil("players", () -> rows(list) > 0);
		assertEquals("alice", rowText(list, 0, R.id.tv_name));
		clickRow(list, 0);
		// A player row opens that player's user centre, passing the uid as a string.
		assertEquals("1", started(UserCenterActivity.class).getStringExtra("uid"));
		detail.findViewById(R.id.newsTextView).performClick();
		waitUntil("news", () -> rows(list) > 0);
		assertEquals("Summer update for Star Legends", rowText(list, 1, R.id.titleTextView));
		clickRow(list, 1);
		Intent news = started(ArticleActivity.class);
		// News articles open with type 1, and INDEX_KEY carries the tapped data row, here 1.
		assertEquals(1, news.getIntExtra(ArticleActivity.TYPE_KEY, 0));
		assertEquals(1, news.getIntExtra(ArticleActivity.INDEX_KEY, -1));
		detail.findViewById(R.id.strategyTextView).performClick();
		waitUntil("strategies", () -> rows(list) > 0);
		assertEquals("Beginner fleet setup", rowText(list, 0, R.id.titleTextView));
		clickRow(list, 0);
		// Strategy articles open with type 2.
		assertEquals(2, started(ArticleActivity.class).getIntExtra(ArticleActivity.TYPE_KEY, 0));
	}

	@Test
	public void b9CommentOnAGameThenReplyToTheComment() {
		// Bubble Garden has no comments in the data, so the empty view becomes visible once they
		// have loaded.
		AppDetailActivity detail = openDetail("104", "Bubble Garden");
		ListView list = (ListView) detail.findViewById(R.id.appDetailListView);
		EditText edit = (EditText) detail.findViewById(R.id.commentEditText);
		detail.findViewById(R.id.commentTextView).performClick();
		waitUntil("comments loaded", () -> detail.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		// Without focus the comment button's send path does not see the typed field as the active
		// one.
		focus(detail, edit);
		edit.setText("Calm and colourful");
		// The first tap is made without a user; after login the same tap sends the comment.
		detail.findViewById(R.id.commentButton).performClick();
		AppHarness.login(detail, "dave", "dave123");
		detail.findViewById(R.id.commentButton).performClick();
		waitUntil("comment sent", () -> rows(list) == 1);
		assertEquals(detail.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
		assertEquals("Calm and colourful", rowText(list, 0, R.id.commentTextView));
		// Fetches the stored comment so its commentId can be compared with the reply's fid.
		JsonObject sent = comment("104", "Calm and colourful");
		row(list, 0).findViewById(R.id.replyImageView).performClick();
		// The reply icon switches the hint to reply, two spaces and the author's name with a
		// colon.
		assertEquals(detail.getString(R.string.reply) + "  dave:", edit.getHint().toString());
		// While replying, back cancels the reply and restores the default hint instead of
		// finishing the activity.
		detail.onBackPressed();
		assertFalse(detail.isFinishing());
		assertEquals(detail.getString(R.string.input_comment_hint), edit.getHint().toString());
		row(list, 0).findViewById(R.id.replyImageView).performClick();
		edit.setText("Also very relaxing");
		detail.findViewById(R.id.commentButton).performClick();
		waitUntil("reply sent", () -> rows(list) == 2);
		// The reply goes on top, and its fContentTextView quotes the comment it answers.
		assertEquals("Calm and colourful", rowText(list, 0, R.id.fContentTextView));
		// The stored reply links to the original through fid equal to the original's commentId.
		assertEquals(sent.get("commentId").getAsString(), comment("104", "Also very relaxing").get("fid").getAsString());
	}

	@Test
	public void b10FavouriteAGame() {
		AppDetailActivity detail = openDetail("104", "Bubble Garden");
		// rightButton is the favourite button; its text turns to already_collect once the game is
		// a favourite.
		Button favourite = (Button) detail.findViewById(R.id.rightButton);
		waitUntil("detail", () -> "12.4M".equals(text(detail.getWindow().getDecorView(), R.id.appSizeText)));
		favourite.performClick();
		AppHarness.login(detail, "dave", "dave123");
		favourite.performClick();
		waitUntil("favourite added", () -> detail.getString(R.string.already_collect).equals(favourite.getText().toString()));
		assertEquals(detail.getString(R.string.add_game_success), ShadowToast.getTextOfLatestToast());
		// The favourite is stored under uid, kind and game id; dave's uid is 4, as the list intent
		// below confirms.
		assertTrue(StubServer.store().find("favourites", "key", "4/game/104") != null);
		// A tap on an already favourited game opens the favourites list instead, on tab 1 for this
		// user.
		favourite.performClick();
		Intent list = started(FavouriteActivity.class);
		assertEquals(1, list.getIntExtra(FavouriteActivity.tabKey, 0));
		assertEquals("4", list.getStringExtra(FavouriteActivity.uidKey));
	}

	@Test
	public void b11ScreenshotsShareForumAndGiftSearch() {
		// As on a device, the card is there when the app starts and makes its folders.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The app folders must exist before the big picture can be saved into them.
		FileUtils.createAppDirs();
		AppDetailActivity detail = openDetail("101", "Star Legends");
		View root = detail.getWindow().getDecorView();
		// Screenshot thumbnails are tagged small1, small2 and so on once loaded.
		waitUntil("screenshots", () -> root.findViewWithTag("small1") != null);
		root.findViewWithTag("small1").performClick();
		ShowBigPicActivity big = AppHarness.open(ShowBigPicActivity.class);
		ViewPager pager = (ViewPager) big.findViewById(R.id.previewViewpage);
		// Tapping small1 opens the big pictures with page 1 selected.
		assertEquals(1, pager.getCurrentItem());
		// Save is tapped again on each poll, since only a tap made after the picture is ready
		// yields the save-path toast; the condition checks that toast's prefix.
		waitUntil("big picture", () -> {
			big.findViewById(R.id.saveImageView).performClick();
			return ShadowToast.getTextOfLatestToast().startsWith(big.getString(R.string.save_game_path, ""));
		});
		// The toast is save_game_path formatted with the path, so cutting off the prefix formatted
		// with an empty string leaves the path itself.
		String path = ShadowToast.getTextOfLatestToast().substring(big.getString(R.string.save_game_path, "").length());
		// The file name is the game name plus the picture index 1; the path is the failure message
		// if the check fails.
		assertTrue(path, path.endsWith("renledex/GamePhoto/Star Legends1.png") && new File(path).length() > 0);

		root.findViewById(R.id.shareImageView).performClick();
		// Share starts a chooser, and the ACTION_SEND intent travels inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is share_str formatted with the game name, followed by a download link
		// carrying the game id 101.
		assertEquals(detail.getString(R.string.share_str, "Star Legends") + "http://downloads.example/down.aspx?VerID=101",
				send.getStringExtra(Intent.EXTRA_TEXT));
		root.findViewById(R.id.forunImageView).performClick();
		// The forum button opens ForumActivity on a forum address built from the game id.
		assertEquals("http://bbs.gamehub.example/forum-101.html", started(ForumActivity.class).getStringExtra("url"));
		root.findViewById(R.id.libaoButton).performClick();
		Intent gifts = started(SearchActivity.class);
		// The gift button opens SearchActivity on tab 5 with the game id rather than its name.
		assertEquals(5, gifts.getIntExtra(SearchActivity.currentTabKey, -1));
		assertEquals("101", gifts.getStringExtra("appId"));
	}

	@Test
	public void b12ConsoleGameDetailArticlesCommentsAndPraise() {
		RenledexFragmentActivity main = AppHarness.launch();
		// Page 1 again; its row 0, Road Racer, opens ConsoleDetailActivity.
		ListView games = ptrList(gamesPage(main, 1));
		waitUntil("console games", () -> rows(games) == 2);
		clickRow(games, 0);
		ConsoleDetailActivity detail = AppHarness.open(ConsoleDetailActivity.class);
		View root = detail.getWindow().getDecorView();
		waitUntil("detail", () -> "88.9M".equals(text(root, R.id.appSizeText)));
		assertEquals("Road Racer", text(root, R.id.appNameText));
		ListView list = (ListView) detail.findViewById(R.id.appDetailListView);
		detail.findViewById(R.id.newsTextView).performClick();
		waitUntil("news", () -> rows(list) > 0);
		assertEquals("Road Racer adds night tracks", rowText(list, 0, R.id.titleTextView));
		clickRow(list, 0);
		// Console articles use ArticleActivity's type key as well, with 1 for news.
		assertEquals(1, started(ConsoleArticleActivity.class).getIntExtra(ArticleActivity.TYPE_KEY, 0));
		detail.findViewById(R.id.strategyTextView).performClick();
		// The list already has news rows, so this wait polls for the first strategy title rather
		// than for a non-empty list.
		waitUntil("strategies", () -> "Drifting basics".equals(rows(list) > 0 ? rowText(list, 0, R.id.titleTextView) : ""));
		detail.findViewById(R.id.commentTextView).performClick();
		waitUntil("comments", () -> rows(list) > 0);
		assertEquals("Night tracks are hard.", rowText(list, 0, R.id.commentTextView));
		// Clears the intents recorded so far, so only what the following taps start is left
		// queued.
		drain();
		row(list, 0).findViewById(R.id.upTextView).performClick();
		AppHarness.login(detail, "dave", "dave123");
		// The praise count before praising, kept as text to compare after the list refreshes.
		String up = rowText(list, 0, R.id.upTextView);
		row(list, 0).findViewById(R.id.upTextView).performClick();
		waitUntil("praised", () -> !up.equals(rowText(list, 0, R.id.upTextView)));
		// One praise adds exactly one, for example 3 becoming 4.
		assertEquals(Integer.parseInt(up) + 1, Integer.parseInt(rowText(list, 0, R.id.upTextView)));
		row(list, 0).findViewById(R.id.upTextView).performClick();
		// A second praise of the same comment only shows the zanguo toast.
		waitUntil("praised once only", () -> detail.getString(R.string.zanguo).equals(ShadowToast.getTextOfLatestToast()));
		focus(detail, detail.findViewById(R.id.commentEditText));
		((EditText) detail.findViewById(R.id.commentEditText)).setText("Tried the night tracks");
		detail.findViewById(R.id.commentButton).performClick();
		waitUntil("comment sent", () -> "Tried the night tracks".equals(rowText(list, 0, R.id.commentTextView)));
		// The new comment is stored for game 105 with dave's uid 4.
		assertEquals("4", comment("105", "Tried the night tracks").get("uid").getAsString());
	}

	// ---- helpers (shared with the other job tests of this package) ----

	/** Page {@code index} of the games tab's pager, shown and loaded. */
	static View gamesPage(RenledexFragmentActivity main, int index) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("games");
		// The games tab's own fragment, found by its tab tag, holds the pager of game pages.
		Fragment nav = main.getSupportFragmentManager().findFragmentByTag("games");
		ViewPager pager = (ViewPager) nav.getView().findViewById(R.id.viewPager);
		pager.setCurrentItem(index);
		AppHarness.idleFor(10);
		// FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and page
		// index, so the page is found by that tag; it exists only once created, hence the idle
		// step before.
		return nav.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index).getView();
	}

	static ListView ptrList(View page) {
		// The pull-to-refresh widget wraps a plain ListView, and getRefreshableView returns that
		// inner list.
		return ((PullToRefreshListView) page.findViewById(R.id.list)).getRefreshableView();
	}

	/** Data rows of a list, without its header and footer rows. */
	static int rows(ListView list) {
		// Example: an adapter count of 4 with one header and one footer gives 2 data rows; a list
		// with no adapter yet counts 0, so waitUntil can poll it before loading.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of data row {@code i} (header rows not counted), as the adapter makes it. */
	static View row(ListView list, int i) {
		// The null convertView makes the adapter build a fresh view on each call; it is not the
		// view on screen, but its listeners act the same.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static String rowText(ListView list, int i, int id) {
		return text(row(list, i), id);
	}

	/** The row of a hot-keyword list that shows this keyword. */
	static int rowOf(ListView list, String text) {
		// Compares each row's R.id.word text; a keyword that is not listed ends in an
		// AssertionError naming it.
		for (int i = 0; i < rows(list); i++) {
			if (text.equals(rowText(list, i, R.id.word))) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	static void clickRow(ListView list, int i) {
		// performItemClick wants the adapter position, headers included; with one header, data row
		// 0 is position 1, and the item id is read at that same position.
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
	}

	/** The Strategy category, opened from the category page's list. */
	private static TypeActivity openStrategyCategory(RenledexFragmentActivity main) {
		// Page 2 lists three categories; data row 1 is Strategy.
		ListView types = (ListView) gamesPage(main, 2).findViewById(R.id.list);
		waitUntil("categories", () -> rows(types) == 3);
		row(types, 1).performClick();
		return AppHarness.open(TypeActivity.class);
	}

	private static ListView typeList(TypeActivity type, int index) {
		ViewPager pager = (ViewPager) type.findViewById(R.id.viewPager);
		// Same tag scheme as gamesPage, but on TypeActivity's own fragment manager.
		return ptrList(type.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index).getView());
	}

	/** Starts the app and opens a game's detail with the intent ActivityNavigator.openAppDetail builds. */
	static AppDetailActivity openDetail(String appId, String appName) {
		RenledexFragmentActivity main = AppHarness.launch();
		// Drains the launch's started activities first, so the one left for AppHarness.open is the
		// detail started next.
		drain();
		ActivityNavigator.openAppDetail(main, appId, appName);
		return AppHarness.open(AppDetailActivity.class);
	}

	/** The user taps a text field before typing: it takes the focus (Robolectric's activity keeps its own). */
	static void focus(android.app.Activity activity, View field) {
		field.requestFocus();
		// Both steps are needed: the view takes focus, and the shadow makes the activity report
		// that view as its current focus.
		shadowOf(activity).setCurrentFocus(field);
	}

	/** Drops the activities started so far (the start's upgrade prompt and the like). */
	static void drain() {
		// Each call removes one recorded intent from Robolectric's queue, so the loop stops at the
		// first null.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// dropped
		}
	}

	/** The stand-in's stored comment on a game with this text. */
	private static JsonObject comment(String appId, String content) {
		// Skips comments without an appId before reading it, matches game id and exact text, and
		// takes the first match.
		return StubServer.store().where("comments", c -> c.has("appId") && appId.equals(c.get("appId").getAsString())
				&& content.equals(c.get("content").getAsString())).get(0);
	}
}
