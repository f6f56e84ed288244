/*
 * Lists the friends of the user whose uid arrives in the intent, loading more pages as the list is
 * scrolled to its end. onCreate compares that uid with the stored one to decide between the user's
 * own list, with an Add button and the "my friends" title, and someone else's. loadFriends posts
 * uid and page to FriendsLoadHandler and sets the loading flag, which keeps scroll-triggered loads
 * from overlapping. Tapping a friend opens a dialog offering a private message.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.renledex.R;
import com.renledex.adapter.FriendListAdapter;
import com.renledex.base.BaseActivity;
import com.renledex.bean.User;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.widget.ThemedDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FriendsActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	static final String logTag = LogUtil.makeLogTag(FriendsActivity.class);

	/**
	 * Extra keys that callers use to pass the uid and the list type.
	 */
	public static String uidKey = "uid";
	public static String typeKey = "type";

	private ListView listView;
	private Button addButton;
	View footerView;

	List<User> users;
	private String uid;
	FriendListAdapter adapter;
	/**
	 * Set by loadFriends; while true, reaching the end of the list does not start another request.
	 */
	boolean loading;

	private int type;
	private boolean isMyFriends;

	/**
	 * The page number sent with each request, starting at 1.
	 */
	int page = 1;

	private void showUserDialog(final User user) {
		ThemedDialog dialog = new ThemedDialog(FriendsActivity.this,
				R.style.myDialog);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.mydialog, null);
		dialog.setContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Reuses the mydialog layout: the watch button is hidden, and the delete button is
		// relabeled as private message and wired to FriendChatClickListener with the user and the
		// dialog.
		contentView.findViewById(R.id.watchButton).setVisibility(View.GONE);
		Button button = (Button) contentView.findViewById(R.id.deleteButton);
		button.setText(R.string.private_msg);

		button.setOnClickListener(new FriendChatClickListener(FriendsActivity.this, user, dialog));
		contentView.findViewById(R.id.cancleButton).setOnClickListener(new FriendsCancelListener(FriendsActivity.this, dialog));
		dialog.show();
	}

	private void initViews() {
		addButton = (Button) findViewById(R.id.rightButton);
		addButton.setText(R.string.add);
		// Shown here, but onCreate hides it again for another user's list.
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.friendListView);
		listView.setOnScrollListener(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.listview_footerview_haveline, null);
		// The footer is added here, before onCreate calls setAdapter.
		listView.addFooterView(view);
		footerView = view.findViewById(R.id.footerview);
		footerView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(this);
	}

	private void loadFriends() {
		footerView.setVisibility(View.VISIBLE);
		loading = true;

		String url = Config.getFriendsListUrl(this);
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("page", String.valueOf(page));
		HttpUtils.sendRequest(url, params, new FriendsLoadHandler(FriendsActivity.this));
	}

	/*** 重载 ****/
	/*** onClick ****/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightButton:
			Intent intent = new Intent(FriendsActivity.this,
					AddFriendActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		initViews();

		uid = getIntent().getStringExtra(uidKey);
		// Defaults to 1 and is passed on to the adapter.
		type = getIntent().getIntExtra(typeKey, 1);

		// If the uid extra is missing, equals returns false and the list is treated as another
		// user's.
		if (AndroidUtils.getRenledexString(this, "uid")
				.equals(uid)) {
			isMyFriends = true;
			setTitleText(R.string.myfriend);
			addButton.setVisibility(View.VISIBLE);
		} else {
			isMyFriends = false;
			setTitleText(R.string.hisfriend);
			addButton.setVisibility(View.GONE);
		}

		users = new ArrayList<User>();
		adapter = new FriendListAdapter(FriendsActivity.this, users, isMyFriends, type);
		listView.setAdapter(adapter);

		loadFriends();
	}

	/*** OnItemClickListener ***/
	@Override
	public void onItemClick(AdapterView<?> list, View v, int position,
			long row_id) {
		User user = (User) list.getItemAtPosition(position);
		// The footer row carries no data, so tapping it does nothing.
		if (user == null) {
			return;
		}
		showUserDialog(user);
	}

	/*** OnScrollListener **/
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so the load starts when the footer row is visible and the
		// scroll is idle.
		int lastItemPosition = view.getCount() - 1;
		int lastVisiblePosition = view.getLastVisiblePosition();
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// loading more
			if (lastVisiblePosition == lastItemPosition) {
				if (!loading) {
					loadFriends();
				}
			}

			break;
		}
	}
}
