package com.renledex.base;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.util.HttpUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;
import com.renledex.widget.DualCursorAdapter;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged pull-to-refresh list of T. Page 1 loads when the list is empty on resume; the next page
 * loads when the list stops scrolled to its end. Each page shows its cached reply first, then the
 * server's rows, and the reply is cached per page. Pulling fetches page 1 again and replaces the
 * list when it differs from the cache. Subclasses supply the URL, parameters, cache key, adapter
 * and parsing; a list whose adapter shows download state calls prepareList to feed it the
 * download and game cursors.
 */
public abstract class BaseListFragment<T> extends BaseCursorFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	protected Context context;
	protected final List<T> items = new ArrayList<T>();
	protected PullToRefreshListView listView;
	protected BaseAdapter adapter;
	protected View footerView;
	/** Last page that the server delivered. */
	private int page;
	private boolean loading;

	protected abstract String getListUrl();

	protected abstract RequestParams buildParams(int page);

	protected abstract String getCacheKey(int page);

	protected abstract BaseAdapter createAdapter();

	protected abstract List<T> parseList(String json);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_ptr, container, false);
		initViews(inflater, view);
		return view;
	}

	protected void initViews(LayoutInflater inflater, View v) {
		View footer = inflater.inflate(R.layout.listview_footerview, null);
		footerView = footer.findViewById(R.id.footerview);
		footerView.setVisibility(View.GONE);
		listView = (PullToRefreshListView) v.findViewById(R.id.list);
		listView.setOnRefreshListener(this);
		// The footer goes in before the adapter, as older ListViews require.
		listView.getRefreshableView().addFooterView(footer);
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	protected void setListDivider(Drawable divider) {
		listView.getRefreshableView().setDivider(divider);
	}

	protected void setPullRefreshEnabled(boolean enabled) {
		listView.setPullToRefreshEnabled(enabled);
	}

	/** Starts the download and game loaders, whose cursors go to a DualCursorAdapter. */
	protected void prepareList() {
		LoaderManager manager = getLoaderManager();
		manager.initLoader(DOWNLOAD_LOADER, null, this);
		manager.initLoader(APP_LOADER, null, this);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		super.onLoadFinished(loader, data);
		swapCursor(loader.getId(), data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		super.onLoaderReset(loader);
		swapCursor(loader.getId(), null);
	}

	private void swapCursor(int id, Cursor cursor) {
		if (adapter instanceof DualCursorAdapter) {
			if (id == DOWNLOAD_LOADER) {
				((DualCursorAdapter) adapter).swapPrimaryCursor(cursor);
			} else if (id == APP_LOADER) {
				((DualCursorAdapter) adapter).swapSecondaryCursor(cursor);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (items.isEmpty()) {
			loadPage(1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			loadPage(page + 1);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		HttpUtils.getClient().post(getListUrl(), buildParams(1), new RefreshHandler());
	}

	private void loadPage(int page) {
		if (!loading) {
			loading = true;
			HttpUtils.getClient().post(getListUrl(), buildParams(page), new PageHandler(page));
		}
	}

	private void addItems(List<T> list) {
		ListUtils.addAllMoveToEnd(items, list);
		adapter.notifyDataSetChanged();
	}

	private class PageHandler extends AsyncHttpResponseHandler {
		private final int page;
		/** Rows shown from the cache, replaced by the server's rows. */
		private List<T> cached;

		PageHandler(int page) {
			this.page = page;
		}

		@Override
		public void onStart() {
			if (isAdded()) {
				footerView.setVisibility(View.VISIBLE);
				cached = parseList(PreferenceUtils.getCacheString(context, getCacheKey(page)));
				if (!ListUtils.isNullOrEmpty(cached)) {
					addItems(cached);
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String response = new String(responseBody);
			List<T> list = parseList(response);
			if (!isAdded()) {
				return;
			}
			if (ListUtils.isNullOrEmpty(list)) {
				ToastUtils.showToastRes(context, R.string.load_none);
			} else {
				if (cached != null) {
					items.removeAll(cached);
				}
				addItems(list);
				PreferenceUtils.putCacheString(context, getCacheKey(page), response);
				BaseListFragment.this.page = page;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			if (isAdded()) {
				ToastUtils.showToastRes(context, R.string.load_none);
			}
		}

		@Override
		public void onFinish() {
			loading = false;
			if (isAdded()) {
				footerView.setVisibility(View.GONE);
			}
		}
	}

	private class RefreshHandler extends AsyncHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String response = new String(responseBody);
			List<T> list = parseList(response);
			String key = getCacheKey(1);
			if (isAdded() && !ListUtils.isNullOrEmpty(list)
					&& !response.equals(PreferenceUtils.getCacheString(context, key))) {
				items.clear();
				addItems(list);
				PreferenceUtils.putCacheString(context, key, response);
				page = 1;
			}
		}

		/** The list stays as it is. */
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}

		@Override
		public void onFinish() {
			if (isAdded()) {
				listView.onRefreshComplete();
			}
		}
	}
}
