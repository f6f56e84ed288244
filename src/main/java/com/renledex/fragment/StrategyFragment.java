/*
 * Shows a pull-to-refresh list of Strategy items fetched page by page from the global strategy
 * URL. loadPage appends pages through StrategyPageResponseHandler, which advances page after each
 * non-empty reply. A pull calls refresh, whose StrategyResponseHandler replaces the list with page
 * 1 only when it differs from the cached copy. Both paths share the loading flag: it is set before
 * a request is sent and cleared by the handlers, so a second request is not started while one is
 * pending. The first page is requested from onResume while the list is empty, and later pages when
 * scrolling stops at the last row.
 */
package com.renledex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.StrategyAdapter;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.Strategy;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class StrategyFragment extends Fragment implements AbsListView.OnScrollListener {

	static final Boolean debug = RenledexApplication.DEBUG;
	PullToRefreshListView refreshListView;
	List<Strategy> strategies = new ArrayList<Strategy>();
	View footerView;
	private View footerLayout;
	BaseAdapter adapter;
	private View emptyView;
	/**
	 * Next page for scroll loading. It starts at 1, rises by one per non-empty page reply, and is
	 * set to 2 after a refresh that changes the list.
	 */
	int page = 1;
	RenledexApplication app;
	/**
	 * Blocks overlapping requests. loadPage and refresh set it, and their response handlers clear
	 * it while the fragment is added.
	 */
	private boolean loading;
	private boolean loaded = false;
	private ListView listView;

	/**
	 * Does nothing while a request is pending. Otherwise it shows the footer spinner and posts the
	 * page number, leaving the list update and the page counter to StrategyPageResponseHandler.
	 */
	private void loadPage(int page) {
		if (!isLoading()) {
			if (debug) {
				LogUtil.log("StrategyFragment", "page " + page);
			}
			setLoading(true);
			footerView.setVisibility(View.VISIBLE);
			String url = Config.getGlobalStrategyListUrl(app);
			RequestParams params = new RequestParams();
			params.put("page", String.valueOf(page));
			StrategyPageResponseHandler handler = new StrategyPageResponseHandler(
					this, page);
			HttpUtils.sendRequest(url, params, handler);
		}
	}

	private void initViews(LayoutInflater inflater, View view) {
		emptyView = view.findViewById(R.id.empty);

		// Inflated without a parent so it can be added as the list footer. footerView inside it is
		// the part the handlers show and hide.
		footerLayout = inflater.inflate(R.layout.listview_footerview, null);
		footerView = footerLayout.findViewById(R.id.footerview);

		refreshListView = (PullToRefreshListView) view.findViewById(R.id.list);
		refreshListView.setOnRefreshListener(new StrategyRefreshListener(this));
		listView =  refreshListView.getRefreshableView();
		listView.setSelector(R.drawable.transparent);
		listView.addFooterView(footerLayout);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The screen width in pixels from the display metrics above is handed to the adapter along
		// with the shared strategies list.
		adapter = new StrategyAdapter(getActivity(), strategies, listView,
				dm.widthPixels);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnScrollListener(this);
	}

	/**
	 * Example: page 2 gives StrategyListV2-2, while page 0 or below gives the bare StrategyListV2.
	 * StrategyResponseHandler uses that bare key as the prefix when clearing cached pages.
	 */
	final String getPageCacheKey(int page) {
		String key = "StrategyListV2";
		if (page > 0) {
			key = key + "-" + page;
		}
		return key;
	}

	/**
	 * Timestamp key stored beside the page cache; for example, page 1 gives StrategyListV2-1-time.
	 */
	final String getTimeCacheKey(int page) {
		return "StrategyListV2" + "-" + page + "-time";
	}

	private void resetLoading() {
		setLoading(false);
	}

	/**
	 * Requests page 1 with a handler that may replace the whole list. If a load is already
	 * pending, the pull gesture is closed at once so its spinner does not stay open.
	 */
	final void refresh() {
		if (!isLoading()) {
			setLoading(true);
			String url = Config.getGlobalStrategyListUrl(app);
			RequestParams params = new RequestParams();
			params.put("page", "1");
			StrategyResponseHandler handler = new StrategyResponseHandler(this);
			HttpUtils.sendRequest(url, params, handler);
		} else {
			refreshListView.onRefreshComplete();
		}
	}

	/**
	 * Both accessors lock the fragment, so a value written on one thread is seen by a read on
	 * another.
	 */
	public synchronized void setLoading(boolean loading) {
		this.loading = loading;
	}

	public synchronized boolean isLoading() {
		return loading;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (debug) {
			LogUtil.log("StrategyFragment", "onActivityCreated");
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		if (debug) {
			LogUtil.log("StrategyFragment", "onAttach");
		}
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The application object is kept for the URL lookup and for the toast that
		// StrategyPageResponseHandler shows.
		app = (RenledexApplication) getActivity().getApplicationContext();
		if (debug) {
			LogUtil.log("StrategyFragment", "onCreate");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (debug) {
			LogUtil.log("StrategyFragment", "onCreateView");
		}
		View view = inflater
				.inflate(R.layout.fragment_strategy, container, false);
		initViews(inflater, view);
		// A rebuilt view starts unlocked. A handler that ran while the fragment was detached
		// skipped its reset, and a flag it left true would otherwise block every later load.
		resetLoading();
		return view;
	}

	@Override
	public void onDestroy() {
		if (debug) {
			LogUtil.log("StrategyFragment", "onDestroy");
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (debug) {
			LogUtil.log("StrategyFragment", "onDestroyView");
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		if (debug) {
			LogUtil.log("StrategyFragment", "onDetach");
		}
		super.onDetach();
	}

	@Override
	public void onPause() {
		if (debug) {
			LogUtil.log("StrategyFragment", "onPause");
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (debug) {
			LogUtil.log("StrategyFragment", "onResume");
		}
		// Only an empty list triggers page 1, so returning to the fragment does not refetch rows
		// it still holds.
		if (strategies.isEmpty()) {
			loadPage(1);
		}
		super.onResume();
	}


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int count = view.getCount();
		int position = view.getLastVisiblePosition();
		// Loads the stored next page only once scrolling has stopped with the final row of the
		// list view on screen and no request pending.
		if (scrollState == SCROLL_STATE_IDLE && count - 1 == position
				&& !isLoading()) {
			loadPage(page);
		}
	}

	@Override
	public void onStart() {
		if (debug) {
			LogUtil.log("StrategyFragment", "onStart");
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		if (debug) {
			LogUtil.log("StrategyFragment", "onStop");
		}
		super.onStop();
	}

}
