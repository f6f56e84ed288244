/*
 * Paged game list in a pull-to-refresh ListView. On resume at page 1 it shows JSON cached in
 * preferences under logTag and requests page 1; replies for appapi/single/GetGameList append
 * parsed games, and a page 1 reply also replaces the cache and the list. Later pages load when
 * scrolling stops at the footer. loading blocks overlapping requests, and allLoaded stops them
 * after a short page.
 */
package com.renledex.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renledex.R;
import com.renledex.adapter.GameListAdapter;
import com.renledex.base.BaseCursorFragment;
import com.renledex.bean.ConsoleGameListBean;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.GuildApi;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表fragment
 */
public class GameListFragment extends BaseCursorFragment {
	/**
	 * 日志tag
	 */
	private static final String logTag = LogUtil.makeLogTag(GameListFragment.class);
	/**
	 * 脚部view
	 */
	private View footerView;
	/**
	 * 列表
	 */
	private PullToRefreshListView listView;
	/**
	 * 页数
	 */
	int page = 1;
	/**
	 * 控游列表适配器
	 */
	private GameListAdapter adapter;
	/**
	 * 游戏列表数据
	 */
	private List<ConsoleGameListBean> games;
	/**
	 * 是否正在加载
	 */
	private boolean loading;
	/**
	 * 是否已加载全部数据
	 */
	private boolean allLoaded;

	private void initViews(LayoutInflater inflater, View rootView) {
		View footer = inflater.inflate(R.layout.listview_footerview, null);
		footerView = footer.findViewById(R.id.footerview);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		listView.setOnRefreshListener(new GameListRefreshListener(this));
		listView.setOnItemClickListener(this);
		ListView refListView = listView.getRefreshableView();
		refListView.addFooterView(footer);
		refListView.setDivider(null);

		// A new games list is made with each view, and the adapter keeps that same reference, so
		// later code only clears and appends it.
		games = new ArrayList<>();
		adapter = new GameListAdapter(getActivity(), null, null, 0, games);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(this);
		// Recreating the view restarts paging, so onResume reloads the cache and the first page.
		page = 1;
		allLoaded = false;
	}

	/**
	 * A page under 10 items, empty included, counts as the last: pull-to-refresh turns off and a
	 * toast shows. allLoaded is set and page advanced only for network data (cacheToDb true), so
	 * cached data never ends or advances paging. Example: a 10-item network page moves page from 1
	 * to 2; a 7-item one sets allLoaded.
	 */
	private void appendGames(String json, boolean cacheToDb) {
		List<ConsoleGameListBean> list = ConsoleGameListBean
				.parseJsonToList(json);
		games.addAll(list);
		adapter.notifyDataSetChanged();
		if (list.isEmpty() || list.size() < 10) {
			if (cacheToDb) {
				allLoaded = true;
			}
			listView.setPullToRefreshEnabled(false);
			Toast.makeText(getActivity(), R.string.toast_loading_all_data,
					Toast.LENGTH_SHORT).show();
		} else {
			if (cacheToDb) {
				page++;
			}
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader,
				  Cursor cursor) {
		super.onLoadFinished(loader, cursor);
		switch (loader.getId()) {
			case 0:
				adapter.swapPrimaryCursor(cursor);
				break;
		}
	}

	@Override
	public void onRequestError(String url) {
		if (!isAdded()) {
			return;
		}
	}

	@Override
	public void onRequestSuccess(String response, String url) {
		super.onRequestSuccess(response, url);
		ErrorMsgBean errorMsgBean = ErrorMsgBean.parseJson(response);
		if (isAdded()) {
			// A nonzero errcode shows the server message and skips the list update.
			if (errorMsgBean.getErrcode() != 0) {
				Toast.makeText(getActivity(), errorMsgBean.getMsg(),
						Toast.LENGTH_SHORT).show();
			} else if (url.equals("appapi/single/GetGameList")) {
				// Only the first page is cached, and its reply replaces any list shown from the
				// cache.
				if (page == 1) {
					PreferenceUtils.putStringPref(getActivity(),// 放入缓存
							logTag,
							errorMsgBean.getData());
					games.clear();
				}
				appendGames(errorMsgBean.getData(), true);
			}
		}
	}

	@Override
	public void onRequestFinish(String url) {
		super.onRequestFinish(url);
		footerView.setVisibility(View.GONE);
		if (isAdded()) {
			loading = false;
		}
	}

	@Override
	public void onRequestStart(String url) {
		if (isAdded()) {
			loading = true;
			footerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_list_ptr, container,
				false);
		initViews(inflater, rootView);
		LoaderManager loaderManager = getLoaderManager();
		loaderManager.initLoader(0, null, this);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Positions are offset by one for a leading row, so position 1 maps to games[0]; position
		// 0 and anything past games.size(), such as the footer, are ignored.
		if (position > 0 && position <= games.size()) {
			ConsoleGameListBean consoleGameListBean = games.get(position - 1);
			ActivityNavigator.openConsoleDetail(getActivity(),
					consoleGameListBean.getGame_id(),
					consoleGameListBean.getGame_name());
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		super.onLoaderReset(loader);
		switch (loader.getId()) {
			case 0:
				adapter.swapPrimaryCursor(null);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only while still on page 1, so coming back after paging further keeps the current
		// list without reloading it.
		if (page == 1) {
			String cached = PreferenceUtils.getStringPrefWithDefault(
					getActivity(), logTag, "");
			if (!cached.isEmpty()) {
				games.clear();
				appendGames(cached, false);
			}
			GuildApi.getGameList(getActivity(), page, this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// totalNum is the index of the last row, which is the footer. The next page loads only
		// when scrolling stops with that row visible, no request is running and the last page has
		// not yet arrived.
		int totalNum = view.getCount() - 1;// 去掉底部
		int lastViewNum = view.getLastVisiblePosition();// 最后显示的item
		if (scrollState == SCROLL_STATE_IDLE && totalNum == lastViewNum && !loading && !allLoaded) {
			GuildApi.getGameList(getActivity(), page, this);
		}
	}
}
