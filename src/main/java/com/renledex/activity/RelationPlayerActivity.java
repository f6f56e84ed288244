/*
 * Lists related players for the uid stored in the renledex preferences, loading further pages as
 * the user scrolls to the end. onCreate builds the list with a footer view and PlayerListAdapter2
 * over users, then reads the uid. onResume loads page 1 only while users is empty, and each reply
 * goes to RelationPlayerResponseHandler. Tapping the one-time guide overlay dismisses it and saves
 * a preference.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.PlayerListAdapter2;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.bean.UserM;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class RelationPlayerActivity extends BaseFragmentActivity {
	
	static final String logTag = LogUtil.makeLogTag(RelationPlayerActivity.class); 
	
	private ListView listView;
	View footerView;
	BaseAdapter adapter;
	private String uid;
	private View guideView;
	
	List<UserM> users = new ArrayList<UserM>();

	private void setupListView(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.listview_footerview, null);
		footerView = root.findViewById(R.id.footerview);
		listView = (ListView) findViewById(R.id.list);
		listView.addFooterView(root);
		adapter = new PlayerListAdapter2(this,users);
		listView.setAdapter(adapter);
		// The activity itself is registered as the scroll and click listener, and its
		// onScrollStateChanged drives paging.
		listView.setOnScrollListener(this);
		guideView = findViewById(R.id.guide);
		guideView.setOnClickListener(this);
	}
	
	final void showGuide(){
		boolean showGuide = PreferenceUtils.getBooleanPref(this, "renledex", "show_relation_player_guide", true);
		if (showGuide) {
			guideView.setVisibility(View.VISIBLE);
		}
	}
	
	private void loadPage(int page){
		final AsyncHttpClient client = HttpUtils.getClient();
		final String url = Config.getInstance().getRelationPlayerUrl(this);
		final RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("page", String.valueOf(page));
		client.post(url, params, new RelationPlayerResponseHandler(this));
	}
	
	private void hideGuide(){
		guideView.setVisibility(View.GONE);
		// Storing false makes later showGuide calls leave the guide hidden. Because the default is
		// true, the guide shows until it is first dismissed.
		PreferenceUtils.putBooleanPref(this, "renledex", "show_relation_player_guide", false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.guide:
			hideGuide();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, R.string.relation_player);
		setContentView(R.layout.activity_relation_player);
		LayoutInflater inflater = getLayoutInflater();
		setupListView(inflater);
		// uid is read after the list is set up but before onResume, which is when the first
		// request that uses it is sent.
		uid = PreferenceUtils.getStringPrefFrom(this, "renledex", "uid", "");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (users.isEmpty()) {
			loadPage(1);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer view, so with 10 players loaded the last index is 10, the
		// footer's position. That index equals the last visible position only when the list is
		// scrolled fully to the end.
		int lastItemPosition = view.getCount() - 1;
		int lastVisiblePosition = view.getLastVisiblePosition();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			LogUtil.log(logTag , "lastItemPosition "+lastItemPosition +" lastVisiblePosition "+lastVisiblePosition);
			// scrolled to the end: load the next page
			if (lastItemPosition == lastVisiblePosition) {
				loadPage(PageUtils.getPageCountWithOffset(lastItemPosition, 0, 10));
			}
		}
	}

}
