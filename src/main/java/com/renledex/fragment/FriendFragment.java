/*
 * Friend screen: a ListView with a header (new-friend notice, user preview, my-friends and
 * interested-friends rows) and a footer spinner, over an adapter showing filteredFriends. Each
 * resume posts requests keyed by the stored uid for the friend list, the notice summary and, while
 * none are held, suggested friends; their handlers fill the lists and header views through
 * package-visible fields. The search box narrows filteredFriends by username prefix.
 */
package com.renledex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.activity.FriendMessageActivity;
import com.renledex.adapter.UserListAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.UserM;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LocationInfo;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友页
 */
public class FriendFragment extends BaseFragment {
	/**
	 * 日志tag
	 */
	static final String logTag = LogUtil.makeLogTag(FriendFragment.class);
	/**
	 * uid
	 */
	private String uid;
	/**
	 * 上次uid
	 */
	private String lastUid;
	/**
	 * 列表
	 */
	private ListView listView;
	/**
	 * 最新的好友
	 */
	private View newFriendView;
	/**
	 * 我的好友
	 */
	private View myFriendView;
	/**
	 * 感兴趣的好友
	 */
	private View interestedFriendView;
	/**
	 * 新好友文本view
	 */
	TextView newFriendText;
	/**
	 * 用户view
	 */
	View userView;
	/**
	 * 头像
	 */
	ImageView avatarView;
	/**
	 * 用户名
	 */
	TextView usernameView;
	/**
	 * 性别
	 */
	ImageView genderView;
	/**
	 * 签名
	 */
	TextView noteView;
	/**
	 * 公告数目
	 */
	TextView noticeCountView;
	/**
	 * 脚部view
	 */
	View footerView;
	/**
	 * 好友搜索
	 */
	private EditText searchEditText;
	/**
	 * 清除按钮
	 */
	ImageView clearButton;
	/**
	 * 空布局
	 */
	private View emptyView;
	/**
	 * 好友列表
	 */
	List<UserM> friends = new ArrayList<UserM>();
	/**
	 * 过滤后的好友列表
	 */
	List<UserM> filteredFriends = new ArrayList<UserM>();
	/**
	 * 可能感兴趣的好友
	 */
	List<UserM> interestedFriends = new ArrayList<UserM>();
	/**
	 * 用户列表适配器
	 */
	BaseAdapter adapter;

	/**
	 * pageSize is Integer.MAX_VALUE, so page 1 asks for every friend in one reply, which
	 * FriendListResponseHandler uses to replace both lists.
	 */
	private void loadFriendPage(int page) {
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getInstance().getFriendListUrl(getActivity());
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(Integer.MAX_VALUE));
		client.post(url, params, new FriendListResponseHandler(this));
	}

	private void initViews(LayoutInflater inflater, View rootView) {
		// The uid is reread on each view creation; when it differs from the last one, the lists
		// from the previous account are cleared. On the first call lastUid is null, so the lists
		// are cleared then too.
		uid = PreferenceUtils.getStringPrefFrom(getActivity(),
				"renledex", "uid", "");
		if (!uid.equals(lastUid)) {
			lastUid = uid;
			friends.clear();
			filteredFriends.clear();
			interestedFriends.clear();
		}
		emptyView = rootView.findViewById(R.id.empty);
		View header = inflater.inflate(R.layout.fragment_friend_header, null);

		newFriendView = header.findViewById(R.id.new_friend);
		newFriendView.setOnClickListener(this);
		newFriendText = (TextView) header.findViewById(R.id.new_friend_tv);
		userView = header.findViewById(R.id.user);
		avatarView = (ImageView) header.findViewById(R.id.avatar);
		usernameView = (TextView) header.findViewById(R.id.username);
		genderView = (ImageView) header.findViewById(R.id.gender);
		noteView = (TextView) header.findViewById(R.id.note);
		noticeCountView = (TextView) header.findViewById(R.id.fmnCount);

		myFriendView = header.findViewById(R.id.my_friend);
		interestedFriendView = header.findViewById(R.id.interested_friend);

		View footer = inflater.inflate(R.layout.listview_footerview, null);
		footerView = footer.findViewById(R.id.footerview);
		listView = (ListView) rootView.findViewById(R.id.list);
		listView.addHeaderView(header);
		listView.addFooterView(footer);

		// The adapter holds filteredFriends itself, so the shown code only clears and refills that
		// list and never reassigns it.
		adapter = new UserListAdapter(getActivity(),
				filteredFriends);
		listView.setAdapter(adapter);

		searchEditText = (EditText) rootView.findViewById(R.id.search_et);
		searchEditText.addTextChangedListener(new FriendSearchWatcher(this));

		clearButton = (ImageView) rootView.findViewById(R.id.clear);
		clearButton.setOnClickListener(this);
	}

	/**
	 * Sends the uid with the longitude and latitude currently held by LocationInfo;
	 * InterestedFriendResponseHandler appends the reply to interestedFriends.
	 */
	private void loadInterestedFriends() {
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getInstance().getInterestedFriendUrl(getActivity());
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		LocationInfo lc = LocationInfo.getInstance();
		double longitude = lc.getLongitude();
		double latitude = lc.getLatitude();
		params.put("longitude", String.valueOf(longitude));
		params.put("latitude", String.valueOf(latitude));
		client.post(url, params, new InterestedFriendResponseHandler(this));
	}

	/**
	 * NotificationResponseHandler uses this reply to switch the header between the plain
	 * new-friend text and a user preview with the notice count.
	 */
	private void loadNotifications() {
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getInstance().getFriendMessageNotificationUrl(
				getActivity());
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		client.post(url, params, new NotificationResponseHandler(this));
	}

	/**
	 * Posts the uid with type "2"; the reply handler only logs it.
	 */
	private void markAllNoticesRead() {
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getChangeAllNoticeStatUrl(getActivity());
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("type", "2");
		client.post(url, params, new NoticeStatusResponseHandler(this));
	}

	/**
	 * Keeps friends whose names start with text (case-sensitive; an empty string keeps all). If
	 * the search box is non-empty and nothing matches, the header swaps to the interested-friends
	 * row and suggested users are shown instead. Example: friends Amy and Bob, text "C" gives no
	 * match, so the list shows interestedFriends.
	 */
	final void filterFriends(String text) {
		filteredFriends.clear();
		for (UserM friend : friends) {
			if (friend.getUsername().startsWith(text)) {
				filteredFriends.add(friend);
			}
		}
		if (filteredFriends.isEmpty()
				&& !searchEditText.getText().toString().isEmpty()) {
			newFriendView.setVisibility(View.GONE);
			myFriendView.setVisibility(View.GONE);
			interestedFriendView.setVisibility(View.VISIBLE);
			ListUtils.addAllMoveToEnd(filteredFriends, interestedFriends);
		} else {
			newFriendView.setVisibility(View.VISIBLE);
			myFriendView.setVisibility(View.VISIBLE);
			interestedFriendView.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected String getLogTag() {
		return logTag;
	}

	@Override
	public void onClick(View v) {
		// The clear button empties the search box, which fires FriendSearchWatcher and restores
		// the full list.
		switch (v.getId()) {
		case R.id.new_friend:
			markAllNoticesRead();
			startActivity(new Intent(getActivity(),
					FriendMessageActivity.class));
			break;
		case R.id.clear:
			searchEditText.setText("");
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_friend, container,
				false);
		initViews(inflater, rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFriendPage(1);
		if (interestedFriends.isEmpty()) {
			loadInterestedFriends();
		}
		loadNotifications();
	}
}
