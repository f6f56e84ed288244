/*
 * Searches guild gift bags by game name and lists the results page by page. loadData takes the
 * name from the game_name argument, fills the search box and requests page 1. The search button
 * starts over with new text, and pulling fetches the next page. The state views from
 * BaseDataFragment show the no-results or failure message, and onReload repeats a failed first
 * load.
 */
package com.renledex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renledex.R;
import com.renledex.adapter.GuildGiftbagAdapter2;
import com.renledex.base.BaseDataFragment;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.GuildGiftbagBean;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.GuildApi;
import com.renledex.util.KeyboardUtil;
import com.renledex.util.LoginStore;
import com.renledex.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class GuildGiftbagSearchFragment extends BaseDataFragment implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView listView;
	private List<GuildGiftbagBean> giftbags;
	/**
	 * Next page to fetch; it starts at 1 and grows after each full page of 10.
	 */
	private int page;
	private GuildGiftbagAdapter2 adapter;
	private EditText searchEdit;

	/**
	 * Current search term sent with every request; it must be non-null for the search button's
	 * comparison.
	 */
	private String gameName;
	private String token;

	private LoadingDialog loadingDialog;

	/**
	 * Cleared by each successful list reply, and it gates whether onReload sends anything.
	 */
	private boolean loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.guild_giftbag_search_layout, null);
		initViews(convertView);
		loadData();
		return convertView;
	}

	void initViews(View convertView) {
		listView = (PullToRefreshListView) convertView
				.findViewById(R.id.pull_listview);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		convertView.findViewById(R.id.guild_giftbag_search_btn)
				.setOnClickListener(this);
		searchEdit = (EditText) convertView
				.findViewById(R.id.guild_giftbag_search_et);
		// Hands the root to the base class for its result-message views.
		bindStateViews(convertView);
	}

	void loadData() {
		page = 1;
		token = LoginStore.getUid(getActivity());
		giftbags = new ArrayList<GuildGiftbagBean>();
		adapter = new GuildGiftbagAdapter2(getActivity(), giftbags);
		listView.setAdapter(adapter);
		loadingDialog = new LoadingDialog(getActivity()).setMessage(
				getString(R.string.loading_data)).show();
		gameName = getArguments().getString("game_name");
		searchEdit.setText(gameName);
		GuildApi.getFahaoList(getActivity(), page, gameName, "", "", token,
				this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position minus one skips the list's leading row to reach the index in giftbags.
		GuildGiftbagBean bean = giftbags.get(position - 1);
		ActivityNavigator.openGuildGiftbagApply(getActivity(), bean.getId());
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Uses the current page, which is already advanced past what is loaded.
		GuildApi.getFahaoList(getActivity(), page, gameName, "", "", token,
				this);
	}

	@Override
	public void onRequestError(String url) {
		if (isAdded() && giftbags.isEmpty()) {
			// Here loading marks a load still owed. The next onReload call repeats the request.
			loading = true;
			setResultMessage(R.string.text_load_data_fail);
		}
	}

	@Override
	public void onRequestFinish(String url) {
		if (isAdded()) {
			if (url.equals("guild/fahao/getfahaolist")) {
				// Stops the pull indicator for the list url, while the loading dialog is dismissed
				// for any url.
				listView.onRefreshComplete();
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void onRequestSuccess(String value, String url) {
		ErrorMsgBean bean = ErrorMsgBean.parseJson(value);
		if (isAdded()) {
			if (url.equals("guild/fahao/getfahaolist")) {
				loading = false;
				// 获取详情
				List<GuildGiftbagBean> giftbagBeans = GuildGiftbagBean
						.parseJsonToList(bean.getData());
				// Appended to the existing results; the search button clears the list before a new
				// term is sent.
				giftbags.addAll(giftbagBeans);
				adapter.notifyDataSetChanged();
				// No results at all: show the none message and turn pulling off.
				if (giftbags.isEmpty()) {
					setResultMessage(R.string.text_guild_giftbag_none);
					listView.setPullToRefreshEnabled(false);
				} else {
					// Passes 0 once there are results to show.
					setResultMessage(0);
				}
				// A short page, such as 6 items, ends paging; a full 10 advance page for the next
				// pull.
				if (giftbagBeans.size() < 10) {
					listView.setPullToRefreshEnabled(false);
					Toast.makeText(getActivity(),
							R.string.toast_loading_all_data, Toast.LENGTH_SHORT).show();
				} else {
					if (!listView.isPullToRefreshEnabled()) {
						listView.setPullToRefreshEnabled(true);
					}
					page++;
				}
			}
		}
	}

	@Override
	protected void onReload() {
		super.onReload();
		if (loading) {
			loadingDialog = new LoadingDialog(getActivity())
					.setMessage(getString(R.string.loading_data)).show();
			GuildApi.getFahaoList(getActivity(), page, gameName, "", "", token,
					this);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.guild_giftbag_search_btn:
			// Runs only when the text differs from the current term, so searching the same name
			// twice sends nothing; otherwise paging restarts at 1 with an emptied list.
			if (!gameName.equals(searchEdit.getText().toString())) {
				loadingDialog = new LoadingDialog(getActivity()).setMessage(
						getString(R.string.loading_data)).show();
				page = 1;
				giftbags.clear();
				// Notified right away so the old results leave the screen before the reply
				// arrives.
				adapter.notifyDataSetChanged();
				KeyboardUtil.hideKeyboard(getActivity(), searchEdit);
				gameName = searchEdit.getText().toString();
				GuildApi.getFahaoList(getActivity(), page, gameName, "", "",
						token, this);
			}
			break;
		}
	}
}
