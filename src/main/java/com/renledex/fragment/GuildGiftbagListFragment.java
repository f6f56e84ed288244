/*
 * Lists guild gift bags page by page under a header that holds a search box, the user's played
 * games and hot games. loadData resets paging and sends the hot-games request and the first list
 * request together. onRequestSuccess appends list pages and hands hot games to the header. Further
 * pages are requested from onScroll when the last row shows, gated by loading and allLoaded, and
 * loading is cleared only by onRequestFinish for the list url.
 */
package com.renledex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renledex.R;
import com.renledex.adapter.GuildGiftbagAdapter2;
import com.renledex.base.BaseFragment;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.GuildGiftbagBean;
import com.renledex.bean.GuildGiftbagHotGameBean;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.GuildApi;
import com.renledex.util.KeyboardUtil;
import com.renledex.util.LoginStore;
import com.renledex.widget.GuildGiftbagListviewHeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class GuildGiftbagListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private GuildGiftbagListviewHeaderLayout headerLayout;
	private ListView listView;
	private List<GuildGiftbagBean> giftbags;
	private GuildGiftbagAdapter2 adapter;
	private EditText searchEdit;
	/**
	 * Next page to fetch; it advances only after a full page of 10 arrives.
	 */
	private int page = 1;
	private String token;
	/**
	 * True while a list page is in flight, so scrolling doesn't send the same request twice.
	 */
	private boolean loading;
	/**
	 * Set once a page returns fewer than 10 items, and it stops any further scroll loading.
	 */
	private boolean allLoaded;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guild_giftbag_search_btn:
			KeyboardUtil.hideKeyboard(getActivity(), searchEdit);
			ActivityNavigator.openGuildGiftbagSearch(getActivity(), searchEdit
					.getText().toString());
			// Cleared after the text is handed to the search screen, so the box is empty on
			// return.
			searchEdit.getText().clear();
			break;
		case R.id.guild_giftbag_listview_header_mylayedgame_item:
			// A played-game row carries the game name in its tag and opens the search with it.
			ActivityNavigator.openGuildGiftbagSearch(getActivity(), v.getTag()
					.toString());
			break;

		case R.id.guild_giftbag_listview_header_hotgame_item_1:
		case R.id.guild_giftbag_listview_header_hotgame_item_2:
		case R.id.guild_giftbag_listview_header_hotgame_item_3:
		case R.id.guild_giftbag_listview_header_hotgame_item_4:
			// Hot game rows pass their tag to the apply screen, in the same place where item
			// clicks pass bean.getId().
			ActivityNavigator.openGuildGiftbagApply(getActivity(), v.getTag()
					.toString());
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.guild_giftbag_listview,
				null);
		initListView(convertView);
		// initListView must run first, because the header has to be added before loadData sets the
		// adapter; older ListView versions reject headers added after setAdapter.
		loadData();
		return convertView;
	}

	void loadData() {
		page = 1;
		allLoaded = false;
		giftbags = new ArrayList<GuildGiftbagBean>();
		adapter = new GuildGiftbagAdapter2(getActivity(), giftbags);
		listView.setAdapter(adapter);
		// The fragment serves as the scroll listener, and onScroll drives paging.
		listView.setOnScrollListener(this);
		token = LoginStore.getUid(getActivity());
		// 标志正在加载
		loading = true;
		GuildApi.getHotGuildFahao(getActivity(), this);
		GuildApi.getFahaoList(getActivity(), page, "", "", "", token, this);
	}

	void initHeaderView() {
		headerLayout = (GuildGiftbagListviewHeaderLayout) getActivity()
				.getLayoutInflater().inflate(
						R.layout.guild_giftbag_listview_header_layout, null);
		headerLayout.setMyPlayedGamesData(this);
		headerLayout.findViewById(R.id.guild_giftbag_search_btn)
				.setOnClickListener(this);
		searchEdit = (EditText) headerLayout
				.findViewById(R.id.guild_giftbag_search_et);
	}

	@SuppressWarnings("deprecation")
	void initListView(View convertView) {
		listView = (ListView) convertView.findViewById(R.id.pull_listview);
		listView.setOnItemClickListener(this);
		initHeaderView();
		listView.addHeaderView(headerLayout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows report a negative id and are skipped; any other id is used directly as an
		// index into giftbags.
		if (id >= 0) {
			GuildGiftbagBean bean = giftbags.get((int) id);
			ActivityNavigator.openGuildGiftbagApply(getActivity(), bean.getId());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last row is on screen and the list holds a whole number of full pages.
		// With 20 items and page 3, it requests page 3; with 17 items the last page was short, so
		// nothing is sent.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& !giftbags.isEmpty() && (giftbags.size() % 10 == 0)
				&& !loading && !allLoaded) {
			loading = true;
			GuildApi.getFahaoList(getActivity(), page, "", "", "", token, this);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Refetches only after at least one full page has advanced page past 1.
		if (page > 1) {
			GuildApi.getFahaoList(getActivity(), page, "", "", "", token, this);
		}
	}

	@Override
	public void onRequestFinish(String url) {
		if (isAdded()) {
			if (url.equals("guild/fahao/getfahaolist")) {
				loading = false;
			}
		}
	}

	@Override
	public void onRequestSuccess(String value, String url) {
		ErrorMsgBean bean = ErrorMsgBean.parseJson(value);
		if (isAdded()) {
			// A nonzero errcode shows the server message as a toast, whichever url answered.
			if (bean.getErrcode() == 0) {
				// 成功
				if (url.equals("guild/fahao/getfahaolist")) {
					// 获取好号列表
					List<GuildGiftbagBean> giftbags2 = GuildGiftbagBean
							.parseJsonToList(bean.getData());
					giftbags.addAll(giftbags2);
					adapter.notifyDataSetChanged();
					// A short page ends paging; for example, 7 items set allLoaded, while exactly
					// 10 advance page and leave room for another fetch.
					if (giftbags2.size() < 10) {
						allLoaded = true;
						Toast.makeText(getActivity(),
								R.string.toast_loading_all_data, Toast.LENGTH_SHORT).show();
					} else {
						page++;
					}
				} else if (url.equals("guild/fahao/gethotguildfahao")) {
					// 获取热门游戏
					List<GuildGiftbagHotGameBean> beans = GuildGiftbagHotGameBean
							.parseJsonToList(bean.getData());
					headerLayout.setHotGames(beans, this);
				}
			} else {
				// 失败
				Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
