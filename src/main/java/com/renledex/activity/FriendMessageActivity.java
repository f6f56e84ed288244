/*
 * Shows friend messages in a paged ListView filled by POST requests and lets the user clear them.
 * onCreate builds the list and reads the stored uid. onResume fetches page 1 while the list is
 * empty, and stopping a scroll at the footer asks for the next page. Responses go to handler
 * classes that receive this activity, and clearing runs from a confirm dialog through
 * clearMessages.
 */
package com.renledex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.FriendMessageAdapter;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.bean.UserM;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendMessageActivity extends BaseFragmentActivity {
	static final String logTag = LogUtil.makeLogTag(FriendMessageActivity.class);

	private String uid;

	/**
	 * The backing list handed to the adapter; onResume checks whether it is empty to decide
	 * whether to fetch the first page.
	 */
	List<UserM> userList = new ArrayList<UserM>();
	Context context;
	BaseAdapter adapter;
	private ListView listView;
	View footerView;

	private void initListView(LayoutInflater inflater) {
		View view = inflater
				.inflate(R.layout.listview_footerview, null);
		footerView = view.findViewById(R.id.footerview);
		listView = (ListView) findViewById(R.id.list);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(view);
		adapter = new FriendMessageAdapter(
				FriendMessageActivity.this, userList);
		listView.setAdapter(adapter);
		// The scroll listener is this activity, whose onScrollStateChanged drives paging.
		listView.setOnScrollListener(FriendMessageActivity.this);
	}

	private void showClearDialog() {
		// The confirm and cancel buttons get listener classes that take this activity.
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("清空好友消息？")
				.setPositiveButton("确定", new ClearMessagesConfirmListener(this))
				.setNegativeButton("取消", new ClearMessagesCancelListener(this)).create()
				.show();
	}

	final void clearMessages() {
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getInstance()
				.getClearFriendMessageUrl(FriendMessageActivity.this);
		// The credentials come from the "renledex" preferences and default to empty strings.
		String username = PreferenceUtils.getStringPrefFrom(FriendMessageActivity.this,
				"renledex", "username", "");
		String password = PreferenceUtils.getStringPrefFrom(FriendMessageActivity.this,
				"renledex", "passwordMD5", "");

		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password); // MD5
		client.post(url, params, new ClearMessagesResponseHandler(this));
	}

	private void loadPage(final int page) {
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getInstance().getFriendMessageListUrl(
				FriendMessageActivity.this);
		RequestParams params = new RequestParams();
		// Uses the uid read in onCreate, which is empty when none is stored.
		params.put("uid", uid);
		params.put("page", String.valueOf(page));
		client.post(url, params, new FriendMessageLoadHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.more:
			showClearDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = FriendMessageActivity.this;
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
				R.string.friend_message);
		setContentView(R.layout.activity_friend_message_list);

		initListView(getLayoutInflater());

		// The uid is read here, before onResume triggers the first loadPage.
		uid = PreferenceUtils
				.getStringPrefFrom(FriendMessageActivity.this, "renledex", "uid", "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches page 1 only when nothing is shown yet, so returning to a filled list does not
		// reload it.
		if (userList.isEmpty()) {
			loadPage(1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so the last position is the footer row. For example, 10
		// messages plus the footer give a count of 11 and a last position of 10, and seeing
		// position 10 when idle triggers a load.
		int lastItemPosition = view.getCount() - 1;
		int lastVisiblePosition = view.getLastVisiblePosition();
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			LogUtil.log(logTag, "lastItemPosition " + lastItemPosition
					+ " lastVisiblePosition " + lastVisiblePosition);
			// load the next page once the end of the list is reached
			if (lastItemPosition == lastVisiblePosition) {
				// The page number comes from PageUtils, given the last position, 0 and 10.
				int page = PageUtils.getPageCountWithOffset(lastItemPosition, 0,
						10);
				loadPage(page);
			}
			break;
		}
	}
}
