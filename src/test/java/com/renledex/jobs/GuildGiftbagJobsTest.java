/*
 * Robolectric tests of the guild gift-bag screens, built on GuildJobsTest's helpers: crew gives a
 * guild with its id, name, president and member, batch is given the guild, a gift bag's ft_id and
 * its codes, start launches the app as a user or as nobody, and stored and StubServer.store read
 * records back. Each test seeds data, taps through the screens, waits for lists loaded from
 * StubServer, and follows started activities with AppHarness.next. Checks cover both the screens
 * and the stored records: guild applications in guildFahao with their remaining codes, and a
 * user's claimed cards.
 */
package com.renledex.jobs;

import static com.renledex.jobs.GuildJobsTest.adapter;
import static com.renledex.jobs.GuildJobsTest.batch;
import static com.renledex.jobs.GuildJobsTest.clickItem;
import static com.renledex.jobs.GuildJobsTest.crew;
import static com.renledex.jobs.GuildJobsTest.detail;
import static com.renledex.jobs.GuildJobsTest.guildPage;
import static com.renledex.jobs.GuildJobsTest.manage;
import static com.renledex.jobs.GuildJobsTest.menu;
import static com.renledex.jobs.GuildJobsTest.pullList;
import static com.renledex.jobs.GuildJobsTest.row;
import static com.renledex.jobs.GuildJobsTest.start;
import static com.renledex.jobs.GuildJobsTest.stored;
import static com.renledex.jobs.GuildJobsTest.str;
import static com.renledex.jobs.GuildJobsTest.uid;
import static com.renledex.jobs.GuildJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renledex.AppHarness;
import com.renledex.R;
import com.renledex.activity.GuildDetailActivity;
import com.renledex.activity.GuildGiftbagActivity;
import com.renledex.activity.GuildGiftbagApplyActivity;
import com.renledex.activity.GuildGiftbagInfoActivity;
import com.renledex.activity.GuildGiftbagManagementActivity;
import com.renledex.activity.GuildGiftbagSearchActivity;
import com.renledex.activity.GuildManageActivity;
import com.renledex.activity.GuildPresidentApplyGiftbagActivity;
import com.renledex.activity.LoginActivity;
import com.renledex.activity.RenledexFragmentActivity;
import com.renledex.activity.UsrApplyedGuildGiftbagActivity;
import com.renledex.data.GiftbagCdKeyStore;
import com.renledex.jobs.GuildJobsTest.Crew;
import com.renledex.stubs.StubServer;
import com.renledex.util.ActivityNavigator;
import com.renledex.widget.GuildGiftbagProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The guild gift-bag jobs (helpers and data as in GuildJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class GuildGiftbagJobsTest {

	/**
	 * Runs after every test, so each one ends through the same AppHarness step.
	 */
	@After
	public void settle() {
		AppHarness.settle();
	}

	@Test
	public void g19MarketListHotTilesAndSearch() {
		// No user is logged in; page 2 of the guild tab is the gift-bag market with hot tiles
		// above its list.
		RenledexFragmentActivity main = start(null);
		View page = guildPage(main, 2).getView();
		ListView list = (ListView) page.findViewById(R.id.pull_listview);
		AppHarness.waitUntil("gift bags", () -> adapter(list).getCount() >= 3);
		View hot = page.findViewById(R.id.guild_giftbag_listview_header_hotgame_item_1);
		// A hot tile gets its listener only once its data is bound, so the wait polls for that.
		AppHarness.waitUntil("hot gift bags", () -> hot.hasOnClickListeners());
		hot.performClick();
		assertEquals("31", AppHarness.next(main, GuildGiftbagApplyActivity.class).getIntent().getStringExtra("ft_id"));
		// clickItem positions count the list's header row, so position 2 is the second gift bag,
		// ft_id 32.
		clickItem(list, 2);
		assertEquals("32", AppHarness.next(main, GuildGiftbagApplyActivity.class).getIntent().getStringExtra("ft_id"));
		((EditText) page.findViewById(R.id.guild_giftbag_search_et)).setText("Dragon");
		page.findViewById(R.id.guild_giftbag_search_btn).performClick();
		GuildGiftbagSearchActivity search = AppHarness.next(main, GuildGiftbagSearchActivity.class);
		ListView results = pullList(search.getWindow().getDecorView());
		// One search result: the adapter counts it as 1, row 0 shows it, and clickItem reaches it
		// at position 1.
		AppHarness.waitUntil("search results", () -> adapter(results).getCount() == 1);
		assertEquals("Dragon Valley guild chest", AppHarness.text(row(results, 0), R.id.guild_giftbag_listview_item_layout_name));
		clickItem(results, 1);
		assertEquals("32", AppHarness.next(search, GuildGiftbagApplyActivity.class).getIntent().getStringExtra("ft_id"));
	}

	@Test
	public void g20PresidentAppliesForAGiftbag() {
		Crew c = crew();
		// Six games give the president's grid two pages: four games, then two.
		StubServer.store().find("guilds", "guild_id", c.gid).add("games", JsonParser.parseString("[101,102,103,104,105,106]"));
		RenledexFragmentActivity main = start(c.president);
		GuildDetailActivity detail = detail(main, c);
		menu(detail, R.id.tv_apply_gift);
		GuildPresidentApplyGiftbagActivity games = AppHarness.next(detail, GuildPresidentApplyGiftbagActivity.class);
		View root = games.getWindow().getDecorView();
		ListView giftbags = pullList(root);
		AppHarness.waitUntil("game gift bags", () -> adapter(giftbags).getCount() == 1);
		// Drains earlier intents, so the null below shows the tap under the gift bags started
		// nothing.
		GameJobsTest.drain();
		giftbags.performItemClick(null, 2, -1); // the line under the gift bags
		assertNull(shadowOf(games).getNextStartedActivity());
		GridView grid = (GridView) root.findViewById(R.id.noscroll_gridview);
		assertEquals(4, grid.getAdapter().getCount());
		TextView nextPage = (TextView) root.findViewById(R.id.guild_president_next_page);
		nextPage.performClick();
		// The next-page button toggles: after one tap it reads previous page, and a second tap
		// returns to the first four games.
		assertEquals("the first tap shows the next games", 2, grid.getAdapter().getCount());
		assertEquals(games.getString(R.string.text_previous_page), nextPage.getText().toString());
		nextPage.performClick();
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("Star Legends", AppHarness.text(root, R.id.guild_president_game_name));
		clickItem(giftbags, 1);
		GuildGiftbagApplyActivity apply = AppHarness.next(games, GuildGiftbagApplyActivity.class);
		View top = apply.getWindow().getDecorView();
		ListView applied = pullList(top);
		AppHarness.waitUntil("gift bag and applied guilds", () -> "Star Legends guild pack".equals(AppHarness.text(top, R.id.guild_giftbag_apply_top_name))
				&& adapter(applied).getCount() > 0);
		TextView button = (TextView) top.findViewById(R.id.guild_giftbag_apply_top_btn);
		button.performClick();
		// The result dialog's message ends with the guild's name.
		AppHarness.waitUntil("apply result", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& AppHarness.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message).endsWith(c.name));
		// After applying, the button shows apply_status entry 2 and stops taking taps, so the
		// guild cannot apply twice.
		assertEquals(apply.getResources().getStringArray(R.array.apply_status)[2], button.getText().toString());
		assertFalse(button.isClickable());
		assertNotNull(stored("guildFahao", "guild_id", c.gid, "ft_id", "31"));
		// The guild of the first stored application for ft_id 31 is the one list position 2 is
		// expected to open.
		String firstGuild = StubServer.store().find("guildFahao", "ft_id", "31").get("guild_id").getAsString();
		clickItem(applied, 2);
		assertEquals(firstGuild, AppHarness.next(apply, GuildDetailActivity.class).getIntent().getStringExtra("gid"));
	}

	@Test
	public void g21ManageGuildGiftbagsByStatus() {
		Crew c = crew();
		batch(c, "31", "M-1", "M-2");
		RenledexFragmentActivity main = start(c.president);
		GuildManageActivity manage = manage(main, c);
		manage.findViewById(R.id.guild_giftbag_manager).performClick();
		GuildGiftbagManagementActivity management = AppHarness.next(manage, GuildGiftbagManagementActivity.class);
		ViewPager pager = (ViewPager) management.findViewById(R.id.viewPager);
		// Three status pages; the first lists running gift bags, the second those still open to
		// apply for.
		assertEquals(3, pager.getAdapter().getCount());
		// getChildAt takes the pager's child views directly, here the roots of the first two
		// pages.
		ListView running = pullList(pager.getChildAt(0));
		AppHarness.waitUntil("running gift bags", () -> adapter(running).getCount() == 1);
		clickItem(running, 1);
		// A running gift bag opens its info screen with both the gift bag and the guild ids.
		Intent info = shadowOf(management).getNextStartedActivity();
		assertEquals(GuildGiftbagInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("31", info.getStringExtra("ft_id"));
		assertEquals(c.gid, info.getStringExtra("guild_id"));
		pager.setCurrentItem(1);
		ListView open = pullList(pager.getChildAt(1));
		AppHarness.waitUntil("gift bags to apply for", () -> adapter(open).getCount() > 0);
		clickItem(open, 1);
		assertEquals(GuildGiftbagApplyActivity.class.getName(), shadowOf(management).getNextStartedActivity().getComponent().getClassName());
		// archstripview opens the president's apply screen for this guild.
		management.findViewById(R.id.archstripview).performClick();
		assertEquals(c.gid, AppHarness.next(management, GuildPresidentApplyGiftbagActivity.class).getIntent().getStringExtra("guild_id"));
	}

	@Test
	public void g22MemberClaimsACodeAndCopiesIt() {
		Crew c = crew();
		// The codes include the guild id, so each crew's codes differ from other tests' codes.
		batch(c, "31", "C-" + c.gid + "-1", "C-" + c.gid + "-2");
		RenledexFragmentActivity main = start(c.member);
		GuildDetailActivity detail = detail(main, c);
		ViewGroup games = (ViewGroup) detail.findViewById(R.id.games_cell).findViewById(R.id.content_layout);
		View gift = games.getChildAt(0).findViewById(R.id.iv_gift);
		// Only the first game has codes from batch, so only its gift icon is enabled.
		assertTrue(gift.isEnabled());
		assertFalse(games.getChildAt(1).findViewById(R.id.iv_gift).isEnabled());
		gift.performClick();
		GuildGiftbagActivity bags = AppHarness.next(detail, GuildGiftbagActivity.class);
		ListView list = pullList(bags.getWindow().getDecorView());
		AppHarness.waitUntil("guild gift bags", () -> adapter(list).getCount() == 1);
		clickItem(list, 1);
		GuildGiftbagInfoActivity info = AppHarness.next(bags, GuildGiftbagInfoActivity.class);
		View root = info.getWindow().getDecorView();
		TextView get = (TextView) root.findViewById(R.id.guild_giftbag_apply_top_btn);
		AppHarness.waitUntil("gift bag detail", () -> c.name.equals(AppHarness.text(root, R.id.applyed_giftbag_guild_item_layout_name)));
		GuildGiftbagProgressBar remain = (GuildGiftbagProgressBar) root
				.findViewById(R.id.guild_giftbag_apply_top_progressbar);
		// The progress bar counts codes left: 2 before the claim, 1 after.
		assertEquals(2, remain.getProgress());
		get.performClick();
		AppHarness.waitUntil("code", () -> ShadowDialog.getLatestDialog() != null
				&& ("C-" + c.gid + "-1").equals(AppHarness.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content_tv)));
		assertEquals(1, remain.getProgress());
		assertEquals(info.getResources().getStringArray(R.array.get_guild_giftbag_status)[2], get.getText().toString());
		// The dialog's button copies the shown code to the clipboard.
		ShadowDialog.getLatestDialog().findViewById(R.id.guild_apply_giftbag_notify_btn).performClick();
		ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("C-" + c.gid + "-1", clipboard.getText().toString());
		// The stored record keeps the one unclaimed code, shown as JSON array text.
		assertEquals("[\"C-" + c.gid + "-2\"]", stored("guildFahao", "guild_id", c.gid, "ft_id", "31").get("codes").toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void g23MyClaimedCodesAreListedCopiedDeletedAndClearedAtLogin() {
		String me = user(true);
		String[][] cards = { { "older", "2024-05-01 10:00:00" }, { "newer", "2024-05-02 10:00:00" } };
		for (String[] card : cards) {
			// GuildJobsTest's shared counter gives each card an id distinct from other records
			// made through it; card numbers read, for example, older-7 when the id is 7.
			String id = String.valueOf(++GuildJobsTest.seq);
			// Gson's parseString reads leniently, so unquoted keys and single-quoted values parse.
			StubServer.store().add("cards", (JsonObject) JsonParser.parseString("{id:'" + id + "',uid:" + uid(me) + ",ft_id:'31',guild_id:'11',"
					+ "card_no:'" + card[0] + "-" + id + "',get_time:'" + card[1] + "',title:'Star Legends guild pack',logo:''}"));
		}
		RenledexFragmentActivity main = start(me);
		main.findViewById(R.id.usr_center_get_guild_giftbag).performClick();
		UsrApplyedGuildGiftbagActivity codes = AppHarness.next(main, UsrApplyedGuildGiftbagActivity.class);
		ListView list = pullList(codes.getWindow().getDecorView());
		AppHarness.waitUntil("my codes", () -> adapter(list).getCount() == 2);
		// older codes again (pull up): each is kept once
		Fragment fragment = codes.getSupportFragmentManager().getFragments().get(0);
		((PullToRefreshBase.OnRefreshListener2<ListView>) fragment).onPullUpToRefresh(null);
		AppHarness.waitUntil("all loaded", () -> str(R.string.toast_loading_all_data).equals(ShadowToast.getTextOfLatestToast()));
		// Reloading the older codes keeps two rows, so each card stays listed once.
		assertEquals(2, adapter(list).getCount());
		// Row 0 is the card with the later get_time.
		View newest = row(list, 0);
		assertTrue(AppHarness.text(newest, R.id.usr_applyed_guild_giftbag_item_layout_data).contains("newer"));
		newest.findViewById(R.id.usr_applyed_guild_giftbag_item_layout_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) codes.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clipboard.getText().toString().startsWith("newer-"));
		// The delete button's tag holds the card id, used to check the stored card is gone.
		String newestId = newest.findViewById(R.id.usr_applyed_guild_giftbag_item_layout_delete).getTag().toString();
		newest.findViewById(R.id.usr_applyed_guild_giftbag_item_layout_delete).performClick();
		// Deleting asks for confirmation; the dialog's button confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.guild_apply_giftbag_notify_btn).performClick();
		AppHarness.waitUntil("deleted", () -> adapter(list).getCount() == 1);
		assertNull(StubServer.store().find("cards", "id", newestId));
		// Opening the login screen is expected to empty the local code store, read back through a
		// cursor.
		ActivityNavigator.openLogin(codes);
		AppHarness.next(codes, LoginActivity.class);
		Cursor left = GiftbagCdKeyStore.queryAll(codes);
		assertEquals(0, left.getCount());
		// The cursor from queryAll is closed here after its count is read.
		left.close();
	}
}
