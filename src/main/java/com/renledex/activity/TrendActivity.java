/*
 * Lists the trends of the user whose id arrives as the "uid" extra, one page per request.
 * loadTrends shows the footer, marks a load in flight and sends the uid and page number to
 * TrendResponseHandler. onScrollStateChanged asks for more when scrolling stops with the last row
 * visible and no load in flight. On creation a second request goes through TrendLogHandler, but
 * only when a uid is stored locally.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.TrendAdapter;
import com.renledex.base.BaseActivity;
import com.renledex.bean.Trends;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TrendActivity extends BaseActivity implements OnClickListener, OnScrollListener {
	static final String TAG = LogUtil.makeLogTag(TrendActivity.class);

	ListView listView;
	List<Trends> trends;
	TrendAdapter adapter;

	/**
	 * Sent as the page parameter; within this class it is only read, never changed.
	 */
	int page = 1;
	/**
	 * Set to true before each request so scrolling cannot start a parallel load; nothing in this
	 * class sets it back to false.
	 */
	boolean loading;
	View footerView;
	View emptyView;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trend);

		listView = (ListView) findViewById(R.id.trendListView);
		Intent intent = getIntent();
		userId = intent.getStringExtra("uid");
		listView.setOnScrollListener(this);
		View footerlayout = LayoutInflater.from(this).inflate(R.layout.listview_footerview, null);
		footerView = footerlayout.findViewById(R.id.footerview);
		// The footer row shows while a page is loading.
		listView.addFooterView(footerlayout);
		trends = new ArrayList<Trends>();
		adapter = new TrendAdapter(this, trends);
		listView.setAdapter(adapter);

		emptyView = findViewById(R.id.empty);
		AndroidUtils.getRenledexString(this, "uid");
		setTitleText(R.string.trends_mine);

		loadTrends();
		changeAllTrendStatus();
	}

	private void loadTrends() {
		loading = true;
		footerView.setVisibility(View.VISIBLE);
		String url = Config.getTrendsListUrl(this);
		RequestParams params = new RequestParams();

		params.put("uid", userId);
		params.put("page", String.valueOf(page));

		HttpUtils.sendRequest(url, params, new TrendResponseHandler(this));
	}

	private void changeAllTrendStatus() {
		String uid = AndroidUtils.getRenledexString(this, "uid");
		// The check uses the locally stored uid, while the request itself sends the intent's
		// userId.
		if (!StringUtils.isEmpty(uid)) {
			String url = Config.getChangeAllTrendStatUrl(this);

			RequestParams params = new RequestParams();
			params.put("uid", userId);

			HttpUtils.sendRequest(url, params, new TrendLogHandler(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						 int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer row, so the test fires when the footer is visible. With 10
		// trends the count is 11 and last is 10, the footer's position.
		int last = view.getCount() - 1;
		int lastItem = view.getLastVisiblePosition();
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING: 	// 开始滚动
				break;
			case OnScrollListener.SCROLL_STATE_IDLE: // 滚动停止
				if (lastItem == last && !loading) {
					loadTrends();
				}
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 正在滚动
				break;
		}
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
