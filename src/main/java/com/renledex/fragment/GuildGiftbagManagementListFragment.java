/*
 * Shows a page-by-page list of a guild's gift bags for one status type, taken from the arguments,
 * as a tab in the management screen. initData requests page 1, and onRequestSuccess appends each
 * page, toggles the empty message, the footer and pull-to-load, and advances page after a full
 * page of 10. Pulling requests the current page. A failed first load turns the empty text into a
 * retry control that requests the same page again. Taps open the apply screen for type 2 and the
 * info screen for any other type.
 */
package com.renledex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renledex.R;
import com.renledex.adapter.GuildGiftbagAdapter3;
import com.renledex.base.BaseFragment;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.GuildGiftbagManagementBean;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.GuildApi;
import com.renledex.util.LoginStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会好号管理列表
 */
public class GuildGiftbagManagementListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Next page to request; pulling and retry both rely on it already pointing past the loaded
	 * pages.
	 */
	private int page = 1;
	private String token;
	/**
	 * Status filter sent with each request and handed to the adapter; it is 1 when the argument is
	 * absent.
	 */
	private int type = 1;
	private String guildId;

	private PullToRefreshListView listView;
	private TextView emptyText;
	private View loadingView;
	private List<GuildGiftbagManagementBean> managements;
	private GuildGiftbagAdapter3 adapter;
	private View footerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.pull_to_up_listview, null);
		initListView(convertView);
		initData();
		return convertView;
	}

	@SuppressWarnings("deprecation")
	void initListView(View convertView) {
		listView = (PullToRefreshListView) convertView
				.findViewById(R.id.pull_listview);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.listview_footerview_line, null);
		listView.getRefreshableView().addFooterView(footerView);
		emptyText = (TextView) convertView
				.findViewById(R.id.pull_to_up_listview_layout_info);
		emptyText.setOnClickListener(this);
		loadingView = convertView.findViewById(R.id.loading_data);
		// Stays visible until the first request finishes, whether it succeeds or fails.
		loadingView.setVisibility(View.VISIBLE);
	}

	void initData() {
		page = 1;
		type = getArguments().getInt("type", 1);
		guildId = getArguments().getString("guild_id");
		token = LoginStore.getUid(getActivity());
		managements = new ArrayList<GuildGiftbagManagementBean>();
		adapter = new GuildGiftbagAdapter3(getActivity(), managements, type);
		listView.setAdapter(adapter);
		GuildApi.getFahaoListByGuildId(getActivity(), token, guildId, type,
				page, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are one past list indexes because of the list's leading row, and a tap past
		// the last item, such as on the footer, is ignored.
		if (position - 1 >= managements.size()) {
			return;
		}
		GuildGiftbagManagementBean bean = managements.get(position - 1);
		// Type 2 opens the apply screen with only the ft id, and the other types open the detail
		// screen with the guild id as well.
		if (type == 2) {
			ActivityNavigator.openGuildGiftbagApply(getActivity(),
					bean.getFt_id());
		} else {
			ActivityNavigator.openGuildGiftbagInfo(getActivity(),
					bean.getFt_id(), guildId);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests the current page, which onRequestSuccess has already advanced past the loaded
		// data.
		GuildApi.getFahaoListByGuildId(getActivity(), token, guildId, type,
				page, this);
	}

	@Override
	public void onRequestError(String url) {
		// Acts only when nothing is shown, so a failed later page keeps the loaded items and shows
		// no message.
		if (isAdded() && managements.isEmpty()) {
			// Made clickable so that a tap reloads through onClick.
			emptyText.setClickable(true);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.text_load_data_fail);
		}
	}

	@Override
	public void onRequestFinish(String url) {
		if (isAdded()) {
			loadingView.setVisibility(View.GONE);
			if (url.equals("guild/fahao/getfahaolistbyguildid")) {
				// Ends the pull animation for the list request whether it succeeded or failed.
				listView.onRefreshComplete();
			}
		}
	}

	@Override
	public void onRequestSuccess(String value, String url) {
		ErrorMsgBean bean = ErrorMsgBean.parseJson(value);
		if (isAdded()) {
			if (url.equals("guild/fahao/getfahaolistbyguildid")) {
				List<GuildGiftbagManagementBean> managementBeans = GuildGiftbagManagementBean
						.parseJsonToList(bean.getData());
				// Items are appended without checking errcode.
				managements.addAll(managementBeans);
				// Empty after appending means the guild has no entries of this type, so the
				// message is not clickable, the footer is removed and pulling is turned off.
				if (managements.isEmpty()) {
					emptyText.setClickable(false);
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText(R.string.text_guild_giftbag_none);
					listView.getRefreshableView().removeFooterView(footerView);
					listView.setPullToRefreshEnabled(false);
				} else {
					emptyText.setVisibility(View.GONE);
					// Adds the footer back if an earlier empty result removed it.
					if (listView.getRefreshableView().getFooterViewsCount() == 0) {
						listView.getRefreshableView().addFooterView(footerView);
					}
					adapter.notifyDataSetChanged();
					// For example, 10 items move page to 2 and keep pulling on; 4 more then give
					// 14 in all, turn pulling off and show the all-loaded toast.
					if (managementBeans.size() < 10) {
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
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pull_to_up_listview_layout_info:
			loadingView.setVisibility(View.VISIBLE);
			// 重新加载数据
			GuildApi.getFahaoListByGuildId(getActivity(), token, guildId, type,
					page, this);
			break;
		}
	}
}
