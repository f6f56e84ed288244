/*
 * Calls the app's own request helpers (HttpUtils, GuildApi, ChatApi) directly against StubServer,
 * which is started before each test. Each call is paired with a Reply that pumps the main looper
 * until the answer arrives. The bodies are parsed with the app's own parsers (GsonUtils,
 * ErrorMsgBean, ConsoleGameListBean) to check paging, filtering, lookups and status codes.
 * Requests that write data are checked again by reading them back through later requests or
 * through StubServer.store().
 */
package com.renledex.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renledex.bean.AppBeanM;
import com.renledex.bean.Appl;
import com.renledex.bean.ConsoleGameListBean;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.GuildList;
import com.renledex.bean.JsonResult;
import com.renledex.bean.News;
import com.renledex.bean.NewsComment;
import com.renledex.bean.Profile;
import com.renledex.bean.ResultM;
import com.renledex.bean.User;
import com.renledex.callback.DataCallback;
import com.renledex.chat.media.ChatApi;
import com.renledex.config.Config;
import com.renledex.util.CodecUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.GuildApi;
import com.renledex.util.HttpUtils;

import org.apache.http.Header;
import org.junit.Before;
import com.renledex.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The stand-in servers answer the app's own requests (HttpUtils, GuildApi, ChatApi) in the beans' shapes. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

	/**
	 * JUnit runs this after each test, whatever the test's outcome.
	 */
	@After
	public void settle() {
		AppHarness.settle();
	}
	/**
	 * The application context, set before each test and passed to the Config URL builders and the
	 * API helpers.
	 */
	private Context ctx;

	/** Keeps what loopj delivers on the main looper. */
	static final class Reply extends AsyncHttpResponseHandler implements DataCallback {
		String body;
		boolean failed;

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Decodes the bytes with the platform's default charset.
			body = new String(responseBody);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			failed = true;
		}

		@Override
		public void notifyData(String data, String tag) {
			body = data;
		}

		@Override
		public void notifyMessage(String tag) {
			// A message callback counts as a failure, so await stops at once instead of running
			// out the time limit.
			failed = true;
		}

		/**
		 * This callback and the other empty ones change neither field, so they leave await
		 * waiting.
		 */
		@Override
		public void notifyCode(int code, String tag) {
		}

		@Override
		public void notifyTitle(String tag) {
		}

		@Override
		public void notifyResult(int written, int total, String tag) {
		}

		@Override
		public void notifyUrl(String tag) {
		}

		@Override
		public void notifyError(String tag) {
		}

		/** Loops the main looper until the reply is in (10 s at most). */
		String await() {
			// With a 20 ms sleep after each idle of the main looper, the 10000 ms limit allows
			// about 500 passes.
			long end = System.currentTimeMillis() + 10000;
			while (body == null && !failed && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
			// If no body arrived, the test fails with one of two messages: the request failed, or
			// nothing came back before the time limit.
			if (body == null) {
				fail(failed ? "request failed" : "no reply in time");
			}
			return body;
		}
	}

	@Before
	public void startServer() throws Exception {
		// The server is started before each test, before any request is built.
		StubServer.start();
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Arguments alternate key then value, so an even count is expected: ("page", "1") adds page=1.
	 */
	private static RequestParams params(String... kv) {
		RequestParams p = new RequestParams();
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		return p;
	}

	private static String post(String url, RequestParams params) {
		Reply reply = new Reply();
		// Sends through the same HttpUtils path the app uses, then blocks on the reply.
		HttpUtils.sendRequest(url, params, reply);
		return reply.await();
	}

	@Test
	public void listsPageAndSearchesFilter() {
		List<AppBeanM> hottest = GsonUtils.fromJson(post(Config.getHottestAppListUrl(ctx), params("page", "1")), GsonUtils.appBeanMListType);
		assertEquals("Star Legends", hottest.get(0).getAppName());
		// Page 9 is past the data, so the list comes back empty rather than as an error.
		List<AppBeanM> none = GsonUtils.fromJson(post(Config.getHottestAppListUrl(ctx), params("page", "9")), GsonUtils.appBeanMListType);
		assertTrue(none.isEmpty());
		// The keyword "dragon" narrows the search to exactly one app.
		List<Appl> found = GsonUtils.fromJson(post(Config.getSearchAppList2Url(ctx), params("keyword", "dragon", "page", "1")),
				GsonUtils.applListType);
		assertEquals(1, found.size());
		assertEquals("Dragon Valley", found.get(0).getAppName());

		Reply consoles = new Reply();
		// The game list arrives wrapped in an ErrorMsgBean whose errcode 0 marks success; its data
		// field holds the two games.
		GuildApi.getGameList(ctx, 1, consoles);
		ErrorMsgBean bean = ErrorMsgBean.parseJson(consoles.await());
		assertEquals(0, bean.getErrcode());
		List<ConsoleGameListBean> games = ConsoleGameListBean.parseJsonToList(bean.getData());
		assertEquals(2, games.size());
	}

	@Test
	public void detailFindsById() {
		Appl app = GsonUtils.fromJson(post(Config.getAppDetailUrl(ctx), params("appId", "103", "uid", "1")), Appl.class);
		assertEquals(103, app.getAppId());
		assertEquals("Kingdom Tactics", app.getAppName());
		// isCollect depends on the asking uid: 1 for uid 1 and 0 for uid 2 on the same app 103.
		assertEquals(1, app.getIsCollect());
		assertEquals(0, GsonUtils.fromJson(post(Config.getAppDetailUrl(ctx), params("appId", "103", "uid", "2")), Appl.class).getIsCollect());
	}

	@Test
	public void addedCommentIsListedThenFavouriteIsDeleted() {
		NewsComment sent = GsonUtils.fromJson(post(Config.getSendNewsCommentUrl(ctx),
				params("uid", "2", "newsId", "5", "content", "See you in the beta", "fuid", "")), NewsComment.class);
		assertEquals(1, sent.getStatus());
		List<NewsComment> comments = GsonUtils.fromJson(post(Config.getNewsCommentListUrl(ctx), params("page", "1", "newsId", "5")),
				GsonUtils.newsCommentListType);
		assertEquals("See you in the beta", comments.get(0).getContent());
		assertEquals("bob", comments.get(0).getUsername());

		assertEquals(1, GsonUtils.fromJson(post(Config.getAddCollectUrl(ctx), params("uid", "4", "newsId", "7", "type", "1")),
				ResultM.class).getStatus());
		// Repeating the same collect returns status 2 instead of 1, and only one favourite is
		// listed.
		assertEquals(2, GsonUtils.fromJson(post(Config.getAddCollectUrl(ctx), params("uid", "4", "newsId", "7", "type", "1")),
				ResultM.class).getStatus());
		List<News> favourites = GsonUtils.fromJson(post(Config.getFavouriteListUrl(ctx), params("uid", "4", "page", "1")),
				GsonUtils.newsListType);
		assertEquals(1, favourites.size());
		// The favourite is deleted by the id the listing returned, after which the list is empty.
		assertEquals(1, GsonUtils.fromJson(post(Config.getDelNewsByIdUrl(ctx), params("id", favourites.get(0).getId())),
				ResultM.class).getStatus());
		List<News> left = GsonUtils.fromJson(post(Config.getFavouriteListUrl(ctx), params("uid", "4", "page", "1")), GsonUtils.newsListType);
		assertTrue(left.isEmpty());
	}

	@Test
	public void loginChecksThePasswordMd5AndRegisterRefusesTakenNames() {
		User good = GsonUtils.fromJson(post(Config.getLoginUrl(ctx),
				params("username", "alice", "password", CodecUtils.md5("alice123"), "deviceId", "d", "uuid", "u")), User.class);
		assertEquals(1, good.getResult());
		assertEquals("1", good.getUid());
		User bad = GsonUtils.fromJson(post(Config.getLoginUrl(ctx),
				params("username", "alice", "password", CodecUtils.md5("wrong"), "deviceId", "d", "uuid", "u")), User.class);
		assertFalse(bad.getResult() == 1);
		JsonResult taken = GsonUtils.fromJson(post(Config.getRegisterUrl(ctx),
				params("mail", "new@mail.example", "username", "bob", "password", "pw", "deviceId", "d", "uuid", "u")), GsonUtils.jsonResultType);
		// Registering the taken name "bob" is refused with result -3.
		assertEquals(-3, taken.getResult());
	}

	@Test
	public void httpsGuildsSignedCallsAndChatSendsAreServedAndStored() {
		Reply guilds = new Reply();
		// A signed request to an https address, with the route passed in the "r" parameter, is
		// also answered by the stub.
		HttpUtils.sendSignedRequest(ctx, "https://api3.example/index.php", params("r", "guild/user/myguild", "uid", "3"), guilds);
		GuildList list = GsonUtils.fromJson(guilds.await(), GuildList.class);
		assertEquals("Star Fleet", list.getData().get(0).getName());
		assertEquals(1, list.getData().get(0).getRule());

		Reply profile = new Reply();
		// The guild login takes the MD5 of the password and replies with the user's profile.
		GuildApi.login(ctx, "carol", CodecUtils.md5("carol123"), "", profile);
		assertEquals("carol", GsonUtils.fromJson(profile.await(), Profile.class).getUsername());

		Reply sent = new Reply();
		// The chat send is answered with errcode 0, and the message is kept in the "chatMessages"
		// store under the msgId passed in, "local-1".
		ChatApi.postMessage(ctx, "local-1", "3", "push-3", "11", "Raid at eight", 0, "local-1", sent);
		assertEquals(0, ErrorMsgBean.parseJson(sent.await()).getErrcode());
		assertNotNull(StubServer.store().find("chatMessages", "msgId", "local-1"));
		assertEquals("Raid at eight", StubServer.s(StubServer.store().find("chatMessages", "msgId", "local-1"), "content"));
	}
}
