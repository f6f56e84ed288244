/*
 * Lists pending applications to join a guild, one page at a time. onCreate takes the guild id from
 * the intent, adds a footer row, and binds GuildMemberVerifyAdapter over the applications list
 * before requesting page 1. When scrolling stops at the last row, another page is requested.
 * Responses go to GuildMemberVerifyResponseHandler along with this activity.
 */
package com.renledex.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.GuildMemberVerifyAdapter;
import com.renledex.base.BaseActivity2;
import com.renledex.bean.UserM2;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;

import java.util.ArrayList;
import java.util.List;

public class GuildMemberVerifyActivity extends BaseActivity2 {
	static final String TAG = LogUtil.makeLogTag(GuildMemberVerifyActivity.class);
	
	Context context;
	
	View emptyView;
	View footerView;
	BaseAdapter adapter;
	
	private String guildId;
	
	List<UserM2> applications = new ArrayList<UserM2>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.member_verify);
		setContentView(R.layout.activity_guild_member_verify);
		context = this;
		guildId = getIntent().getStringExtra("gid");
		
		emptyView = findViewById(R.id.tv_empty);
		final ListView listView = (ListView) findViewById(R.id.list);
		View layout = getLayoutInflater().inflate(R.layout.listview_footerview, null);
		footerView = layout.findViewById(R.id.footerview);
		listView.addFooterView(layout);
		// The adapter also receives the guild id, next to the applications list.
		adapter = new GuildMemberVerifyAdapter(context, applications, guildId);
		listView.setAdapter(adapter);
		// Passing this compiles only because BaseActivity2 is a scroll listener;
		// onScrollStateChanged below drives paging.
		listView.setOnScrollListener(this);
		
		loadApplyList(1);
	}
	
	/**
	 * 加载会员申请列表
	 * 
	 * @param page
	 */
	private void loadApplyList(int page) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/user/guildapplylist");
		// The page number is sent as a string.
		params.put("page", String.valueOf(page));
		params.put("gid", guildId);
		
		HttpUtils.sendSignedRequest(context, "https://api3.gamebox.example/index.php", params, new GuildMemberVerifyResponseHandler(this));
	}
	
	/**
	 * 滚动事件触发
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// i is the index of the last row, counting the footer, because the count comes from the
		// list view; j is the last row on screen.
		int i = view.getCount() - 1;
		int j = view.getLastVisiblePosition();
		// 0 is AbsListView.SCROLL_STATE_IDLE, so paging is checked only when scrolling stops.
		// Example: 10 applications plus the footer give i = 10. If row 10 is visible, i == j, and
		// the page from PageUtils.getPageCount(10, 10) is requested.
		if (scrollState == 0) {
			LogUtil.log(TAG, "lastItemPosition " + i + " lastVisiblePosition " + j);
			if (i == j) {
				loadApplyList(PageUtils.getPageCount(i, 10));
			}
		}
	}
	
}
