/*
 * Searches games by keyword and then lists the players of one game, pulling both lists from the
 * server page by page with async POST requests. startSearch resets all paging state and asks for
 * game page 1. handleGameResponse appends each non-empty page, and when the list then holds
 * exactly one game it loads that game's players at once; tapping a game narrows the list to it and
 * loads its players. Stopping a scroll with the footer row visible fetches the next page of that
 * list. The gameLoading/playerLoading flags block overlapping requests, and pagingBlocked stops
 * game paging after any player request until the next search.
 */
package com.renledex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.google.gson.Gson;
import com.renledex.R;
import com.renledex.adapter.SameGameAdapter;
import com.renledex.adapter.PlayerListAdapter;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.bean.AppPlayDetail;
import com.renledex.bean.AppPlayer;
import com.renledex.config.Config;
import com.renledex.util.AddFriendHelper;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏搜索界面
 * 
 */
public class SearchSameGameActivity extends BaseFragmentActivity implements
		OnClickListener, OnItemClickListener {

	private ListView gameListView;
	private ListView accountListView;
	private EditText keywordEditText;
	private View gameFooterView;
	private View playerFooterView;
	private View emptyView;
	/**
	 * Backs gameAdapter, so it must be changed in place and followed by notifyDataSetChanged
	 * rather than replaced.
	 */
	private List<AppPlayDetail> games;
	/**
	 * Stays null until the first non-empty player page, when handlePlayerResponse creates it with
	 * playerAdapter; hence the null checks on playerAdapter before clearing.
	 */
	private List<AppPlayer> players;
	private SameGameAdapter gameAdapter;
	private PlayerListAdapter playerAdapter;

	private ProgressDialog progressDialog;
	private String keyword;
	private String appId;
	private String uid;
	/**
	 * Game page counter. It restarts at 1 on each search and advances only after a non-empty
	 * game page.
	 */
	private int page = 1;
	/**
	 * Player page counter; reset to 1 on each search and each game selection, and advanced only
	 * after a non-empty player page.
	 */
	private int playerPage = 1;
	/**
	 * True from requestGameList until handleGameResponse or showNetworkError, so a second idle
	 * scroll cannot send a duplicate request.
	 */
	private boolean gameLoading;
	private boolean playerLoading;
	/**
	 * Set by requestPlayerList and cleared only by startSearch, so once players are being listed,
	 * scrolling the game list fetches no more games.
	 */
	private boolean pagingBlocked = false;
	private Gson gson = new Gson();
	/**
	 * Target type for gson.fromJson in handleGameResponse; playerListType plays the same role for
	 * handlePlayerResponse.
	 */
	private Type gameListType = new AppPlayDetailListToken(this).getType();
	private Type playerListType = new AppPlayerListToken(this).getType();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*
		 * search button click
		 */
		case R.id.searchButton:
			startSearch();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, R.string.same_game_player);
		setContentView(R.layout.search_samegame);

		/*
		 * view initialize
		 */
		gameListView = (ListView) findViewById(R.id.gameListView);
		accountListView = (ListView) findViewById(R.id.accountListView);
		findViewById(R.id.searchButton).setOnClickListener(this);
		keywordEditText = (EditText) findViewById(R.id.contentEditText);
		gameFooterView = LayoutInflater.from(this).inflate(
				R.layout.listview_footerview, null);
		playerFooterView = LayoutInflater.from(this).inflate(
				R.layout.listview_footerview, null);
		// Footers are added before setAdapter and then hidden; they still count in getCount, which
		// the load-more checks rely on.
		gameListView.addFooterView(gameFooterView);
		accountListView.addFooterView(playerFooterView);
		gameFooterView.setVisibility(View.GONE);
		playerFooterView.setVisibility(View.GONE);
		emptyView = findViewById(R.id.emptyResult);
		// set adapter
		games = new ArrayList<AppPlayDetail>();
		gameAdapter = new SameGameAdapter(this, games);
		gameListView.setAdapter(gameAdapter);
		gameListView.setOnItemClickListener(this);
		// Both lists share this activity as scroll listener; onScrollStateChanged tells them apart
		// by view id.
		gameListView.setOnScrollListener(this);
		accountListView.setOnItemClickListener(this);
		accountListView.setOnScrollListener(this);
		// Read here and again before each player request and in openPlayerProfile, so a later
		// login is seen there.
		uid = AndroidUtils.getRenledexString(this, "uid");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any exception from handling the tap is swallowed, so a failed selection just leaves the
		// screen as it was.
		try {
			switch (parent.getId()) {
			case R.id.gameListView:
				selectGame(parent, position);
				break;
			case R.id.accountListView:
				openPlayerProfile(parent, position);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (view.getId()) {
		case R.id.gameListView:
			loadMoreGames(view, scrollState);
			break;
		case R.id.accountListView:
			loadMorePlayers(view, scrollState);
			break;
		default:
			break;
		}
	}

	private void loadMorePlayers(AbsListView view, int scrollState) {
		// getCount includes the footer, so with 10 rows plus footer lastItemIndex is 10 and a load
		// starts once position 10 is visible at rest.
		int lastItemIndex = view.getCount() - 1;
		int lastVisibleIndex = view.getLastVisiblePosition();
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Unlike the game list, this check ignores pagingBlocked.
			boolean isLoadable = lastVisibleIndex == lastItemIndex
					&& !playerLoading;
			if (isLoadable) {
				requestPlayerList();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 打开玩家信息对话框 调用添加好友辅助类打开好友请求对话框
	 * 
	 * @param listView
	 *            被点击列表
	 * @param position
	 *            点击项位置
	 */
	private void openPlayerProfile(AdapterView<?> listView, int position) {
		// 获得被点击的玩家
		AppPlayer player = (AppPlayer) listView.getItemAtPosition(position);
		// The uid is read again here so that a login made after onCreate is seen; an empty uid
		// opens the login screen instead of the friend dialog.
		String myUid = AndroidUtils.getRenledexString(
				SearchSameGameActivity.this, "uid");
		if (StringUtils.isEmpty(myUid)) {
			startActivity(new Intent(SearchSameGameActivity.this,
					LoginActivity.class));
		} else {
			if (player != null) {
				AddFriendHelper.showAddFriendDialog(SearchSameGameActivity.this,myUid, player.getUid());
			}
		}
	}

	/**
	 * 搜索游戏 
	 *  根据获取的搜索结果加载游戏结果列表
	 * 
	 * @param view
	 *            当前视图
	 * @param scrollState
	 *            滚动状态
	 */
	private void loadMoreGames(AbsListView view, int scrollState) {
		int lastItemIndex = view.getCount() - 1;
		int lastVisibleIndex = view.getLastVisiblePosition();
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			boolean isLoadable = lastVisibleIndex == lastItemIndex
					&& !gameLoading && !pagingBlocked;
			if (isLoadable) {
				requestGameList();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 开始搜索 
	 * 搜索按钮监听器 
	 * 当点击搜索之后开始加载游戏列表弹出提示框
	 */
	private void startSearch() {
		AndroidUtils.hideKeyboard(this, this);
		// Unblocks game paging and resets both counters even when the keyword is empty, though no
		// request follows in that case.
		pagingBlocked = false;
		keyword = keywordEditText.getText().toString();
		page = 1;
		playerPage = 1;

		// 清空上次搜索结果
		if (playerAdapter != null) {
			players.clear();
			playerAdapter.notifyDataSetChanged();
		}

		if (!StringUtils.isEmpty(keyword)) {
			// 清空上次搜索结果
			if (games.size() > 0) {
				games.clear();
				if (gameAdapter != null) {
					gameAdapter.notifyDataSetChanged();
				}
				if (playerAdapter != null) {
					playerAdapter.notifyDataSetChanged();
				}
			}

			// The last argument makes the dialog cancelable; it is dismissed by whichever response
			// handler finishes the search.
			progressDialog = ProgressDialog.show(this, "", getResources()
					.getString(R.string.searching), true, true);
			requestGameList();
		}

	}

	/**
	 * 搜索结果游戏列表项点击
	 * 
	 * @param listView
	 *            此时时搜索结果列表
	 * @param position
	 *            按下项位置
	 */
	private void selectGame(AdapterView<?> listView, int position) {
		AppPlayDetail game = (AppPlayDetail) listView
				.getItemAtPosition(position);
		// 清空原游戏，只显示当前选中游戏
		games.clear();
		games.add(game);
		gameAdapter.notifyDataSetChanged();
		appId = game.getAppId();
		playerPage = 1;
		// 清除上次游戏的同服帐号
		if (playerAdapter != null) {
			players.clear();
			playerAdapter.notifyDataSetChanged();
		}
		requestPlayerList();
	}

	/**
	 * 处理服务器返回的游戏列表
	 * 
	 * @param responseBody
	 *            游戏列表数据
	 */
	void handleGameResponse(byte[] responseBody) {
		// Decoded with the platform default charset.
		String result = new String(responseBody);
		List<AppPlayDetail> list = gson.fromJson(result, gameListType);
		// A page is accepted only while gameLoading is still set; otherwise, or on an empty page,
		// including a later empty page, the empty view and toast are shown.
		if (gameLoading && list != null && list.size() > 0) {
			games.addAll(list);
			gameAdapter.notifyDataSetChanged();
			// 只有一个游戏时直接加载其玩家
			if (games.size() == 1) {
				appId = games.get(0).getAppId();
				requestPlayerList();
			} else if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Advanced only on success, so the next scroll asks for the following page.
			page++;
		} else {
			gameListView.setEmptyView(emptyView);
			Toast.makeText(getBaseContext(), R.string.empty,
					Toast.LENGTH_SHORT).show();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
		gameLoading = false;
	}

	/**
	 * 处理服务器返回的玩家列表
	 * 
	 * @param responseBody
	 *            玩家详细列表
	 */
	void handlePlayerResponse(byte[] responseBody) {
		String result = new String(responseBody);
		List<AppPlayer> list = gson.fromJson(result, playerListType);
		if (list != null && !list.isEmpty()) {
			// 创建玩家适配器
			if (players == null) {
				players = new ArrayList<AppPlayer>();
				playerAdapter = new PlayerListAdapter(this, players);
				accountListView.setAdapter(playerAdapter);
			}
			players.addAll(list);
			playerAdapter.notifyDataSetChanged();
			playerPage++;
		} else {
			ToastUtils.showToastRes(getBaseContext(), R.string.empty_player);
		}
		// Dismissed on empty pages too, ending the search dialog left open by handleGameResponse.
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		playerLoading = false;
	}

	private void requestGameList() {
		// Set before posting so the flag already holds when a scroll event arrives before the
		// response.
		gameLoading = true;
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getSearchAppPlayListUrl(this);
		RequestParams rp = new RequestParams();
		rp.put("keywords", keyword);
		rp.put("page", String.valueOf(page));
		client.post(url, rp, createGameCallback());
	}

	private AsyncHttpResponseHandler createGameCallback() {
		return new SearchSameGameHandler(this);
	}

	/**
	 * Clears both loading flags so the next idle scroll can retry; the null check covers a dialog
	 * never created.
	 */
	final void showNetworkError() {
		ToastUtils.showToastRes(this, R.string.network_error);
		gameLoading = false;
		playerLoading = false;
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	private void requestPlayerList() {
		playerLoading = true;
		// Any player request, by tap, auto-load or scroll, stops game paging from here on.
		pagingBlocked = true;
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getSearchPlayerListUrl(this);
		RequestParams rp = new RequestParams();
		rp.put("appId", appId);
		// Refreshed per request so the server receives the current login, or an empty value before
		// login.
		uid = AndroidUtils.getRenledexString(this, "uid");
		rp.put("uid", uid);
		rp.put("page", String.valueOf(playerPage));
		client.post(url, rp, createPlayerCallback());
	}

	private AsyncHttpResponseHandler createPlayerCallback() {
		return new SameGameDetailHandler(this);
	}

}
