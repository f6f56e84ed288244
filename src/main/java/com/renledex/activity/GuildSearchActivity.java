/*
 * Searches guilds by keyword and shows a hot-guild list alongside paged results. onCreate wires up
 * the input, the clear and search controls, and both lists. It searches at once if the intent has
 * a keyword, then requests the hot list. searchGuilds resets the results on page 1. The scroll
 * listener requests later pages when the last row is reached, and lastLoadPage stops repeats.
 * Results come through GuildSearchResultHandler and GuildSearchRecommendHandler, each given this
 * activity.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.GuildRankingAdapter2;
import com.renledex.adapter.GuildSearchAdapter;
import com.renledex.base.BaseActivity2;
import com.renledex.bean.Guild;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会搜索
 */
public class GuildSearchActivity extends BaseActivity2 {
	static final String TAG = LogUtil.makeLogTag(GuildSearchActivity.class);
	
	private GuildSearchActivity self;
	
	private EditText searchInput;
	ImageView clearButton;
	
	private ListView hotListView;
	BaseAdapter hotAdapter;
	private ListView searchListView;
	View footerView;
	BaseAdapter searchAdapter;
	TextView loadInfoView;
	
	private String keyword;
	
	/**
	 * The last page number requested by scrolling; 0 means none since the latest fresh search.
	 */
	int lastLoadPage = 0;
	
	List<Guild> hotGuilds = new ArrayList<Guild>();
	List<Guild> searchResults = new ArrayList<Guild>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.guild_search);
		setContentView(R.layout.activity_guild_search);
		
		self = this;
		
		Intent intent = getIntent();
		keyword = intent.getStringExtra("keyword");
		
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		
		clearButton = (ImageView) findViewById(R.id.iv_clean);
		// Passing this compiles only because BaseActivity2 is a View.OnClickListener, since this
		// class declares no implements clause of its own.
		clearButton.setOnClickListener(this);
		
		findViewById(R.id.ll_search).setOnClickListener(this);
		
		hotListView = (ListView) findViewById(R.id.lv_hot);
		hotAdapter = new GuildSearchAdapter(self, hotGuilds);
		hotListView.setAdapter(hotAdapter);
		
		searchListView = (ListView) findViewById(R.id.lv_search);
		View layout = getLayoutInflater().inflate(R.layout.listview_footerview, null);
		footerView = layout.findViewById(R.id.footerview);
		searchListView.addFooterView(layout);
		searchAdapter = new GuildRankingAdapter2(self, searchResults);
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnScrollListener(this);
		
		loadInfoView = (TextView) findViewById(R.id.pull_to_up_listview_layout_info);
		
		// Runs before loadHotSearch, so a keyword from the intent sends its search request first.
		setKeyword(keyword);
		
		loadHotSearch();
	}

	/**
	 * 搜索公会
	 * 
	 * @param keywords
	 * @param page
	 */
	private void searchGuilds(String keywords, int page) {
		// A fresh search shows the result list, empties it, and resets lastLoadPage so that any
		// page reached by scrolling is requested again.
		if (page == 1) {
			searchListView.setVisibility(View.VISIBLE);
			searchResults.clear();
			searchAdapter.notifyDataSetChanged();
			lastLoadPage = 0;
		}
		
		RequestParams params = new RequestParams();
		params.put("r", "guild/guild/search");
		// The keyword is sent as given, without trimming.
		params.put("keyword", keywords);
		params.put("page", String.valueOf(page));
		
		HttpUtils.sendSignedRequest(self, "https://api3.gamebox.example/index.php", params, new GuildSearchResultHandler(this));
	}
	
	/**
	 * 加载热门公会
	 */
	private void loadHotSearch() {
		RequestParams params = new RequestParams();
		params.put("r", "guild/guild/hotsearch");
		
		HttpUtils.sendSignedRequest(self, "https://api3.gamebox.example/index.php", params, new GuildSearchRecommendHandler(this));
	}
	
	/**
	 * 设置关键词
	 * @param keywords
	 */
	public void setKeyword(String keywords) {
		// A null or empty keyword leaves the input unchanged and runs no search.
		if (!StringUtils.isEmpty(keywords)) {
			searchInput.setText(keywords);
			searchInput.setSelection(keywords.length());
			// 自动搜索
			searchGuilds(keywords, 1);
		}
	}
	
	/**
	 * 点击事件触发
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_clean: // 清理输入框
			// Clears the text and hides the results but keeps searchResults and lastLoadPage; the
			// next page-1 search resets them.
			searchInput.setText("");
			searchListView.setVisibility(View.GONE);
			break;
			
		case R.id.ll_search:
			String keywords = searchInput.getText().toString();
			if (!StringUtils.isEmpty(keywords)) {
				searchGuilds(keywords, 1);
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 滚动监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int i = view.getCount() - 1;
		int j = view.getLastVisiblePosition();
		if (scrollState == 0) {
			LogUtil.log(TAG, "lastItemPosition " + i + " lastVisiblePosition " + j);
			// Example: 20 results plus the footer give i = 20. When row 20 is the last one visible
			// at idle, the page from PageUtils.getPageCount(20, 10) is requested unless it equals
			// lastLoadPage, so stopping at the bottom twice sends one request.
			if (i == j) {
				int page = PageUtils.getPageCount(i, 10);
				if (page != lastLoadPage) {
					lastLoadPage = page;
					// Uses the current input text, which may differ from the keyword that produced
					// the results on screen.
					searchGuilds(searchInput.getText().toString(), page);
				}
			}
		}
	}
	
}
