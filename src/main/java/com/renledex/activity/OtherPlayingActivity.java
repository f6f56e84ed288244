package com.renledex.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.AppListAdapter;
import com.renledex.base.BaseActivity;
import com.renledex.bean.Appl;
import com.renledex.config.Config;
import com.renledex.providers.AppProvider;
import com.renledex.providers.DownloadQuery;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Games other players are playing, paged from the server as the list reaches its end. Rows carry
 * the download buttons of AppListAdapter, kept current by OtherPlayingContentObserver; a row
 * opens the game's detail.
 */
public class OtherPlayingActivity extends BaseActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	Cursor cursor;
	AppListAdapter adapter;
	List<Appl> apps = new ArrayList<Appl>();
	/**
	 * Next page to request; OtherPlayingResponseHandler advances it when a page brings rows.
	 */
	int page = 1;
	View footerView;
	ProgressDialog progressDialog;
	private boolean loading;
	private OtherPlayingContentObserver cursorObserver = new OtherPlayingContentObserver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_playing);
		setTitle(R.string.other_playing_title);

		AppProvider provider = new AppProvider(getContentResolver(), getPackageName());
		cursor = provider.queryDownloads(new DownloadQuery().setOnlyIncludeVisibleInDownloadsUi(true));

		ListView listView = (ListView) findViewById(R.id.list);
		footerView = getLayoutInflater().inflate(R.layout.listview_footerview, null);
		listView.addFooterView(footerView);
		adapter = new AppListAdapter(this, apps, false, cursor, provider, 0);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);

		progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_data));
		loadPage();
	}

	private void loadPage() {
		if (isLoading()) {
			return;
		}
		setLoading(true);
		footerView.setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.footerview).setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		HttpUtils.sendRequest(Config.getAppOtherplayListUrl(this), params, new OtherPlayingResponseHandler(this));
	}

	synchronized void setLoading(boolean loading) {
		this.loading = loading;
	}

	private synchronized boolean isLoading() {
		return loading;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (cursor != null) {
			cursor.registerContentObserver(cursorObserver);
			// Download states may have changed while paused.
			cursor.requery();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		if (cursor != null) {
			cursor.unregisterContentObserver(cursorObserver);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row gives null.
		Appl appl = (Appl) parent.getItemAtPosition(position);
		if (appl != null) {
			ActivityNavigator.openAppDetail(this, String.valueOf(appl.getAppId()), appl.getAppName());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads when scrolling stops with the footer in view.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			loadPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
