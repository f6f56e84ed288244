/*
 * Drives the article, comment, strategy, game-database and in-app browser screens under
 * Robolectric and checks views, started intents, WebView shadow state and records in StubServer's
 * store. Most tests reach their screen through the helpers at the bottom or those imported from
 * GameJobsTest: open a game's detail screen, pick a tab, click a list row, then take the activity
 * AppHarness.open returns. Asynchronous loads are awaited with waitUntil conditions on what the
 * views show, not with fixed pauses. Every test ends with AppHarness.settle.
 */
package com.renledex.jobs;

import static com.renledex.AppHarness.started;
import static com.renledex.AppHarness.text;
import static com.renledex.AppHarness.waitUntil;
import static com.renledex.jobs.GameJobsTest.clickRow;
import static com.renledex.jobs.GameJobsTest.drain;
import static com.renledex.jobs.GameJobsTest.focus;
import static com.renledex.jobs.GameJobsTest.gamesPage;
import static com.renledex.jobs.GameJobsTest.openDetail;
import static com.renledex.jobs.GameJobsTest.ptrList;
import static com.renledex.jobs.GameJobsTest.row;
import static com.renledex.jobs.GameJobsTest.rowText;
import static com.renledex.jobs.GameJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.activity.AppDetailActivity;
import com.renledex.activity.ArticleActivity;
import com.renledex.activity.ConsoleArticleActivity;
import com.renledex.activity.FavouriteActivity;
import com.renledex.activity.ForumActivity;
import com.renledex.activity.NewsCommentActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.SearchActivity;
import com.renledex.activity.StrategyDetailActivity;
import com.renledex.activity.UserCenterActivity;
import com.renledex.stubs.StubServer;
import com.renledex.util.ActivityNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Articles, article favourites and comments, strategies, the game database, the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	/**
	 * JUnit runs this after every test in the class, whether the test passed or failed.
	 */
	@After
	public void settle() {
		AppHarness.settle();
	}

	@Test
	public void c1ReadArticlesAndSwipeBetweenThem() {
		// Index 1 opens the second news entry, so the pager must start on item 1 rather than 0.
		ArticleActivity article = openNews("101", 1);
		ViewPager pager = (ViewPager) article.findViewById(R.id.webPager);
		assertEquals(1, pager.getCurrentItem());
		// pagesShow only looks at HTML handed to loadDataWithBaseURL, so this proves the article
		// body was rendered into one of the pager's WebViews.
		assertTrue(pagesShow(pager, "The summer update brings two new fleets"));
		// The second button carries the comment count of the article on screen, formatted through
		// reply_comment. The article at item 1 has one comment.
		assertEquals(article.getString(R.string.reply_comment, "1"), text(article.getWindow().getDecorView(), R.id.right2Button));
		// Moving the pager to item 0 must swap both the shown HTML and the button's count, which
		// is zero for that article.
		pager.setCurrentItem(0);
		AppHarness.idleFor(10);
		assertTrue(pagesShow(pager, "Fly the contest route"));
		assertEquals(article.getString(R.string.reply_comment, "0"), text(article.getWindow().getDecorView(), R.id.right2Button));

		// Opened straight from an intent with a news id instead of a list position, so the article
		// has to be fetched by that id before anything shows.
		Intent byId = new Intent(article, ConsoleArticleActivity.class).putExtra(ConsoleArticleActivity.newsIdKey, "7")
				.putExtra(ConsoleArticleActivity.titleKey, "Road Racer");
		ConsoleArticleActivity console = Robolectric.buildActivity(ConsoleArticleActivity.class, byId).setup().get();
		ViewPager consolePager = (ViewPager) console.findViewById(R.id.webPager);
		// Both conditions are needed: the adapter appears first, and only once a page view is
		// added can pagesShow find its HTML.
		waitUntil("article fetched by id", () -> consolePager.getAdapter() != null && consolePager.getChildCount() > 0);
		assertTrue(pagesShow(consolePager, "Five night tracks are out now"));
		assertTrue("minutes, not the month", pagesShow(consolePager, "2024-05-16 00:00:00"));
	}

	@Test
	public void c2FavouriteAnArticle() {
		// Favouriting is tried on the first news entry.
		ArticleActivity article = openNews("101", 0);
		Button favourite = (Button) article.findViewById(R.id.rightButton);
		drain();
		// This first click happens while logged out. Only after logging in does the second click
		// collect the article.
		favourite.performClick();
		AppHarness.login(article, "dave", "dave123");
		favourite.performClick();
		// The button text switching to already_collect is the sign that the collect request came
		// back.
		waitUntil("collected", () -> article.getString(R.string.already_collect).equals(favourite.getText().toString()));
		assertEquals(article.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
		// The stub server must now hold a favourites record under the key this article and user
		// produce.
		assertNotNull(StubServer.store().find("favourites", "key", "4/news/9"));
		// A click on an article that is already collected opens the favourites screen on tab 0
		// instead of sending another request.
		favourite.performClick();
		assertEquals(0, started(FavouriteActivity.class).getIntExtra(FavouriteActivity.tabKey, -1));

		Intent byId = new Intent(article, ConsoleArticleActivity.class).putExtra(ConsoleArticleActivity.newsIdKey, "7");
		ConsoleArticleActivity console = Robolectric.buildActivity(ConsoleArticleActivity.class, byId).setup().get();
		ViewPager pager = (ViewPager) console.findViewById(R.id.webPager);
		waitUntil("article fetched by id", () -> pager.getChildCount() > 0);
		// The console article screen's right button collects as well, and its record gets a key of
		// its own.
		console.findViewById(R.id.rightButton).performClick();
		waitUntil("console article collected", () -> StubServer.store().find("favourites", "key", "4/news/7") != null);
	}

	@Test
	public void c3CommentOnNewsThenReplyLikeAndOpenTheCommenter() {
		// Comments are opened from the first entry of the strategy tab, not the news tab.
		ArticleActivity article = openStrategy("101");
		drain();
		article.findViewById(R.id.right2Button).performClick();
		NewsCommentActivity comments = AppHarness.open(NewsCommentActivity.class);
		ListView list = (ListView) comments.findViewById(R.id.commentListView);
		EditText edit = (EditText) comments.findViewById(R.id.commentEditText);
		// The footer row is hidden once the first page of comments has loaded. Only then is the
		// zero-row check meaningful.
		waitUntil("comments loaded", () -> comments.findViewById(R.id.footerview).getVisibility() == View.GONE);
		assertEquals(0, rows(list));
		list.performItemClick(null, list.getAdapter().getCount() - 1, 0); // the loading row under the comments
		// Sending is first tried while logged out, which goes through login before the text is
		// typed.
		comments.findViewById(R.id.commentButton).performClick();
		AppHarness.login(comments, "dave", "dave123");
		focus(comments, edit);
		edit.setText("Two escorts are plenty");
		comments.findViewById(R.id.commentButton).performClick();
		// The new comment must appear as the single row without the list being reloaded by hand.
		waitUntil("comment sent", () -> rows(list) == 1);
		row(list, 0).findViewById(R.id.replyImageView).performClick();
		// The reply icon turns the edit box into a reply: its hint becomes the reply prefix
		// followed by the commenter's name and a colon.
		assertEquals(comments.getString(R.string.reply) + "dave:", edit.getHint().toString());
		edit.setText("Three if the boss is near");
		comments.findViewById(R.id.commentButton).performClick();
		waitUntil("reply sent", () -> rows(list) == 2);
		// After the reply the list holds two rows, and the first comment is still in row 0.
		assertEquals("Two escorts are plenty", rowText(list, 0, R.id.fContentTextView));
		String first = StubServer.store().find("comments", "content", "Two escorts are plenty").get("commentId").getAsString();
		// The reply is stored with fid set to the commentId of the comment it answers. That field
		// is what links the two records.
		assertEquals(first, StubServer.store().find("comments", "content", "Three if the boss is near").get("fid").getAsString());

		row(list, 1).findViewById(R.id.upTextView).performClick();
		// The like count shown on the reply row goes from its start value to "1".
		waitUntil("liked", () -> "1".equals(rowText(list, 1, R.id.upTextView)));
		row(list, 1).findViewById(R.id.avatarImageView).performClick();
		// Tapping the avatar opens the commenter's user centre with their uid as a string extra.
		assertEquals("4", started(UserCenterActivity.class).getStringExtra("uid"));

		comments.onBackPressed();
		// Back hands the new comment total (two) to the caller in the result intent under
		// comment_count.
		assertEquals(2, shadowOf(comments).getResultIntent().getIntExtra("comment_count", 0));
		AppHarness.returnTo(article, comments);
		// Once the result is delivered, the article's button shows the new total.
		assertEquals(article.getString(R.string.reply_comment, 2), text(article.getWindow().getDecorView(), R.id.right2Button));
	}

	@Test
	public void c4BrowseTheStrategyCatalogue() {
		RenledexFragmentActivity main = AppHarness.launch();
		ListView tiles = ptrList(gamesPage(main, 5));
		// Header and footer views are subtracted from the adapter count, so the wait ends when
		// exactly two tile rows are bound. Each row holds two strategies, one on the left and one
		// on the right.
		waitUntil("strategy tiles", () -> tiles.getAdapter().getCount() - tiles.getHeaderViewsCount() - tiles.getFooterViewsCount() == 2);
		View second = row(tiles, 1);
		assertEquals("Kingdom Tactics strategy", text(second, R.id.left_strategy_name));
		assertEquals("Road Racer guide", text(second, R.id.right_strategy_name));
		// Clicking the right-hand tile of the second row must start the hub with that tile's game
		// id and name as extras.
		second.findViewById(R.id.right_strategy_rl).performClick();
		Intent hub = started(StrategyDetailActivity.class);
		assertEquals("105", hub.getStringExtra("appId"));
		assertEquals("Road Racer guide", hub.getStringExtra("strategyName"));
	}

	@Test
	public void c5ViewAGamesStrategyHub() {
		StrategyDetailActivity hub = openHub("101", "Star Legends guide");
		ViewPager pager = (ViewPager) hub.findViewById(R.id.viewPager);
		waitUntil("hub tabs", () -> pager.getAdapter() != null);
		// The hub pager has four tabs. Each tab is a page with a WebView inside.
		assertEquals(4, pager.getAdapter().getCount());
		Set<String> loaded = new HashSet<String>();
		// A ViewPager only keeps pages near the current one as children, so the loop visits every
		// index and collects URLs from whichever children exist. The set drops repeats, leaving
		// one URL per tab.
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i);
			AppHarness.idleFor(10);
			for (int j = 0; j < pager.getChildCount(); j++) {
				loaded.add(shadowOf((WebView) pager.getChildAt(j).findViewById(R.id.webView)).getLastLoadedUrl());
			}
		}
		assertEquals(new HashSet<String>(Arrays.asList("http://www.portal.example/db/101.html",
				"http://www.portal.example/strategy/101.html", "http://www.portal.example/wiki/101.html",
				"http://bbs.gamehub.example/forum-101.html")), loaded);
	}

	@Test
	public void c6SearchOneGamesStrategies() {
		StrategyDetailActivity hub = openHub("101", "Star Legends guide");
		drain();
		hub.findViewById(R.id.ll_search).performClick();
		Intent intent = started(SearchActivity.class);
		// Searching from a game's hub opens the search screen on tab 3. The main screen's search
		// opens it on tab 2.
		assertEquals(3, intent.getIntExtra(SearchActivity.currentTabKey, -1));
		// The search screen is built from the started intent so that it gets the same tab extra.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		((AutoCompleteTextView) search.findViewById(R.id.searchContent)).setText("fleet");
		search.findViewById(R.id.searchBtn).performClick();
		ListView results = (ListView) search.findViewById(R.id.strategy_particular);
		waitUntil("strategy results", () -> rows(results) > 0);
		// Only one strategy of this game matches the query.
		assertEquals(1, rows(results));
		assertEquals("Beginner fleet setup", rowText(results, 0, R.id.title));
		clickRow(results, 0);
		// Clicking a result opens the regular article screen, which renders the strategy's HTML in
		// its pager.
		ArticleActivity article = AppHarness.open(ArticleActivity.class);
		ViewPager pager = (ViewPager) article.findViewById(R.id.webPager);
		waitUntil("strategy article", () -> pager.getChildCount() > 0);
		assertTrue(pagesShow(pager, "Put your strongest pilot on the flagship"));
	}

	@Test
	public void c7GlobalStrategySearch() {
		RenledexFragmentActivity main = AppHarness.launch();
		gamesPage(main, 5);
		drain();
		shadowOf(main).clickMenuItem(R.id.action_search);
		Intent intent = started(SearchActivity.class);
		// Searching from the main screen with games page 5 shown opens the search screen on tab 2.
		assertEquals(2, intent.getIntExtra(SearchActivity.currentTabKey, -1));
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		((AutoCompleteTextView) search.findViewById(R.id.searchContent)).setText("guide");
		search.findViewById(R.id.searchBtn).performClick();
		ListView tiles = (ListView) search.findViewById(R.id.strategy);
		// Global results come back as tiles in a separate list, two strategies per row like the
		// catalogue.
		waitUntil("strategy tiles", () -> rows(tiles) > 0);
		View first = row(tiles, 0);
		assertEquals("Star Legends guide", text(first, R.id.left_strategy_name));
		assertEquals("Road Racer guide", text(first, R.id.right_strategy_name));
		// The left tile of the first row leads to that game's hub.
		first.findViewById(R.id.left_strategy_rl).performClick();
		assertEquals("101", started(StrategyDetailActivity.class).getStringExtra("appId"));
	}

	@Test
	public void c8BrowseTheGameDatabase() {
		RenledexFragmentActivity main = AppHarness.launch();
		// Page 6 of the games tab is the game database list.
		ListView list = ptrList(gamesPage(main, 6));
		waitUntil("database list", () -> rows(list) > 0);
		assertEquals("Star Legends", rowText(list, 0, R.id.app_name));
		row(list, 0).findViewById(R.id.app).performClick();
		ForumActivity forum = AppHarness.open(ForumActivity.class);
		// The database entry opens the in-app browser with orientation "0", its browser controls
		// hidden and the game name as the title.
		assertEquals("0", forum.getIntent().getStringExtra("orientation"));
		assertEquals(View.GONE, forum.findViewById(R.id.browser_control).getVisibility());
		assertEquals("Star Legends", forum.getSupportActionBar().getTitle().toString());
		assertEquals("http://www.portal.example/db/101.html", shadowOf((WebView) forum.findViewById(R.id.forum_wv)).getLastLoadedUrl());
	}

	@Test
	public void c9InAppBrowser() {
		RenledexFragmentActivity main = AppHarness.launch();
		ForumActivity forum = openForum(main, null);
		WebView web = (WebView) forum.findViewById(R.id.forum_wv);
		// With no URL given, the browser loads the forum's mobile home page.
		assertEquals("http://bbs.gamehub.example/forum.php?mobile=yes", shadowOf(web).getLastLoadedUrl());
		String link = "http://bbs.gamehub.example/thread-11.html";
		// shouldOverrideUrlLoading returning true means the link is loaded in this same WebView,
		// which becomes the last loaded URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		// Robolectric's WebView keeps no history of its own: the two pages visited.
		shadowOf(web).pushEntryToHistory("http://bbs.gamehub.example/forum.php?mobile=yes");
		shadowOf(web).pushEntryToHistory(link);
		// Refresh and back are each checked through the shadow's invocation counters: one reload
		// and one goBack.
		forum.findViewById(R.id.browser_refresh_or_stopLoading).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		forum.findViewById(R.id.browser_back).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// Quit finishes the screen with RESULT_OK.
		forum.findViewById(R.id.browser_quit).performClick();
		assertTrue(forum.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(forum).getResultCode());
		// Opened again without a URL, the browser resumes at the last page visited rather than the
		// home page.
		ForumActivity again = openForum(main, null);
		assertEquals(link, shadowOf((WebView) again.findViewById(R.id.forum_wv)).getLastLoadedUrl());
		// An explicit URL takes precedence over the remembered page.
		ForumActivity notice = openForum(main, "http://bbs.gamehub.example/thread-12.html");
		assertEquals("http://bbs.gamehub.example/thread-12.html", shadowOf((WebView) notice.findViewById(R.id.forum_wv)).getLastLoadedUrl());
	}

	// ---- helpers ----

	/** The article list of a game's news tab, opened at entry {@code index}. */
	private static ArticleActivity openNews(String appId, int index) {
		// The news tab's entries are indexed from 0.
		return openArticles(appId, R.id.newsTextView, index);
	}

	/**
	 * The strategy tab's first entry, used where the content of the entry does not matter.
	 */
	private static ArticleActivity openStrategy(String appId) {
		return openArticles(appId, R.id.strategyTextView, 0);
	}

	/**
	 * Goes through the game's detail screen: click the tab, wait for the rows, click row index,
	 * then take the ArticleActivity that click opened.
	 */
	private static ArticleActivity openArticles(String appId, int tab, int index) {
		AppDetailActivity detail = openDetail(appId, null);
		ListView list = (ListView) detail.findViewById(R.id.appDetailListView);
		detail.findViewById(tab).performClick();
		// The wait needs more rows than index, so the clicked row exists. Index 1 needs at least
		// two rows.
		waitUntil("articles", () -> rows(list) > index);
		clickRow(list, index);
		return AppHarness.open(ArticleActivity.class);
	}

	/** A game's strategy hub, opened with the intent the strategy tiles build. */
	private static StrategyDetailActivity openHub(String appId, String name) {
		// The hub is built directly instead of through the main screen, so the servers are started
		// here.
		AppHarness.startServers();
		// These extras match what c4 shows a strategy tile putting into its intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyDetailActivity.class).putExtra("appId", appId)
				.putExtra("strategyName", name);
		return Robolectric.buildActivity(StrategyDetailActivity.class, intent).setup().get();
	}

	/** Whether one of the pager's WebViews was given HTML containing {@code text}. */
	private static boolean pagesShow(ViewPager pager, String text) {
		// Only current children are checked, so a page the pager has not laid out yet is not seen.
		for (int i = 0; i < pager.getChildCount(); i++) {
			WebView web = (WebView) pager.getChildAt(i);
			// getLastLoadDataWithBaseURL is null for a WebView never given data that way, hence
			// the null check before reading its data.
			if (shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The browser as a guild notice link opens it (AN.openForum without sign-on). */
	private static ForumActivity openForum(Activity from, String url) {
		// drain runs before the browser is opened, as in the other tests before a screen is
		// started.
		drain();
		ActivityNavigator.openForum(from, url, null, null, false);
		return AppHarness.open(ForumActivity.class);
	}
}
