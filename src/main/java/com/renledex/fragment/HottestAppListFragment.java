/*
 * Paged list of hottest apps with pull-to-refresh and loading of the next page on reaching the
 * bottom. The adapter combines the in-memory list apps with two database cursors delivered by
 * loaders 0 and 2. loadHottestApps(page) posts one page request handled by HottestPageHandler,
 * which appends cached and then server results. Pull-to-refresh calls loadFirstPage, whose
 * HottestResponseHandler replaces the list when page 1 has changed. Both handlers read this
 * fragment's package-visible fields directly.
 */
package com.renledex.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renledex.R;
import com.renledex.adapter.AppListAdapter3;
import com.renledex.base.BaseCursorFragment;
import com.renledex.bean.AppBeanM;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最热app列表
 */
public class HottestAppListFragment extends BaseCursorFragment
{
	/**
	 * Also used as the log tag by HottestPageHandler and HottestResponseHandler.
	 */
	static final String TAG = LogUtil.makeLogTag(HottestAppListFragment.class);

	Context context;

	PullToRefreshListView listView;
	/**
	 * Shown by HottestPageHandler while a page request runs and hidden when it finishes.
	 */
	View footerView;
	AppListAdapter3 appListAdapter;

	/**
	 * Backing list passed to AppListAdapter3. Both response handlers change it and then call
	 * notifyDataSetChanged.
	 */
	List<AppBeanM> apps = new ArrayList<AppBeanM>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_list_ptr, container, false);
		initViews(inflater, view);

		// 数据库读取
		LoaderManager lm = getLoaderManager();
		// Loader ids 0 and 2 must match the cases in onLoadFinished and onLoaderReset; an
		// unmatched id is logged and otherwise ignored.
		lm.initLoader(0, null, this);
		lm.initLoader(2, null, this);
		return view;
	}

	private void initViews(LayoutInflater inflater, View view)
	{
		// 底部视图
		View footer = inflater.inflate(R.layout.listview_footerview, null);
		// Only the inner footerview is shown or hidden; the inflated footer stays attached to the
		// list.
		footerView = footer.findViewById(R.id.footerview);
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		listView.setOnRefreshListener(new HottestRefreshListener(this));
		ListView list = listView.getRefreshableView();
		list.addFooterView(footer);
		list.setDivider(null);

		appListAdapter = new AppListAdapter3(context, null, null, 0, apps, 0);
		listView.setAdapter(appListAdapter);
		listView.setOnScrollListener(this);
	}

	final void loadFirstPage()
	{
		com.loopj.android.http.AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getHottestAppListUrl(context);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("page", "1");
		// Page 1 is requested here too, but the response goes to HottestResponseHandler, which
		// replaces the list instead of appending to it.
		client.post(url, params, new HottestResponseHandler(this));
	}

	private void loadHottestApps(int page)
	{
		com.loopj.android.http.AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getHottestAppListUrl(context);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("page", String.valueOf(page));
		// The page number is stored in the handler so it can read and write that page's own cache
		// key.
		client.post(url, params, new HottestPageHandler(this, page));
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Loads page 1 only when the list is empty, so returning to this fragment does not append
		// the first page again.
		if (ListUtils.isNullOrEmpty(apps))
		{
			loadHottestApps(1);
		}
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor c)
	{
		super.onLoadFinished(loader, c);
		int id = loader.getId();
		LogUtil.log(TAG, "id " + id);

		switch (id)
		{
		case 0:
			// Loader 0 feeds the adapter's primary cursor and loader 2 its secondary cursor.
			appListAdapter.swapPrimaryCursor(c);
			break;
		case 2:
			appListAdapter.swapSecondaryCursor(c);
			break;
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader)
	{
		super.onLoaderReset(loader);
		int id = loader.getId();
		LogUtil.log(TAG, "id " + id);

		switch (id)
		{
		case 0:
			// Swapping in null releases the cursor that is being reset.
			appListAdapter.swapPrimaryCursor(null);
			break;
		case 2:
			appListAdapter.swapSecondaryCursor(null);
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// 滚动到底自动加载下一页数据
		int count = view.getCount();
		int lastRealPosition = count - 1;
		int currentPosition = view.getLastVisiblePosition();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			LogUtil.log(TAG, "lastItemPosition " + lastRealPosition + " lastVisiblePosition " + currentPosition);

			// A page is requested only when scrolling has stopped with the very last row visible,
			// not during a fling.
			if (lastRealPosition == currentPosition)
			{
				// The next page number comes from PageUtils.getPageCount, based on the row count
				// with 10 items per page.
				final int page = PageUtils.getPageCount(lastRealPosition, 10);
				loadHottestApps(page);
			}
		}
	}

}
