/*
 * Shows a download list in a ListView whose empty view is R.id.empty, backed by a
 * DownloadListAdapter that starts with no cursors. onCreateView builds the views before starting
 * either loader, and the loader callbacks then hand each cursor to the adapter and withdraw it on
 * reset. Loader ids other than 0 and 2 are logged and otherwise ignored.
 */
package com.renledex.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renledex.R;
import com.renledex.adapter.DownloadListAdapter;
import com.renledex.base.BaseCursorFragment;
import com.renledex.util.LogUtil;

/**
 * Feeds one adapter from two loaders: loader 0 goes through swapPrimaryCursor and loader 2 through
 * swapSecondaryCursor.
 */
public class DownloadFragment extends BaseCursorFragment {
	/**
	 * 日志tag
	 */
	private static final String logTag = LogUtil
			.makeLogTag(DownloadFragment.class);
	/**
	 * 下载列表适配器
	 */
	private DownloadListAdapter adapter;
	/**
	 * 上下文
	 */
	private Context context;

	@Override
	public void onLoadFinished(Loader<Cursor> loader,
				  Cursor data) {
		super.onLoadFinished(loader, data);
		int id = loader.getId();
		LogUtil.log(logTag, "id " + id);
		switch (id) {
		case 0:
			adapter.swapPrimaryCursor(data);
			break;
		case 2:
			adapter.swapSecondaryCursor(data);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context is captured in onCreate, before onCreateView builds the adapter that needs
		// it.
		context = getActivity();
	}

	private void initViews(LayoutInflater inflater, View rootView) {
		View emptyView = rootView.findViewById(R.id.empty);
		ListView listView = (ListView) rootView.findViewById(R.id.list);
		listView.setEmptyView(emptyView);

		adapter = new DownloadListAdapter(context, null, null, 0);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_download, container,
				false);
		// initViews must run before initLoader: a loader that already has data can deliver it
		// right away, and onLoadFinished needs the adapter to exist.
		initViews(inflater, rootView);
		LoaderManager loaderManager = getLoaderManager();
		loaderManager.initLoader(0, null,
				this);
		loaderManager.initLoader(2, null, this);
		return rootView;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		super.onLoaderReset(loader);
		int id = loader.getId();
		LogUtil.log(logTag, "id " + id);
		switch (id) {
		case 0:
			adapter.swapPrimaryCursor(null);
			break;
		case 2:
			adapter.swapSecondaryCursor(null);
			break;
		}
	}
}
