/*
 * Lists a user's gift bags for one guild, in pages of 10, through the getfahaolist request.
 * onCreateView wires the views, then init reads the guild_id and appId arguments and the session
 * uid and requests page 1. Each success appends its rows and advances page after a full page, and
 * a pull-up asks for that page. The info view serves as the empty or failure notice and as a retry
 * button.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renledex.R;
import com.renledex.adapter.GiftbagAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.UsrGuildGiftbagBean;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.GuildApi;
import com.renledex.util.LoginStore;
import com.renledex.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class UsrGuildGiftbagFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {

	private GiftbagAdapter giftbagAdapter;
	private List<UsrGuildGiftbagBean> giftbags;
	
	private PullToRefreshListView listView;
	private TextView infoView;

	private String sessionId;
	private String appId;
	private String guildId;
	private LoadingDialog loadingDialog;
	private int page = 1;
	
	private View footerView;
	
	/**
	 * Must run before init, which uses listView.
	 */
	void initViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.pull_listview);
		listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        
        infoView = (TextView) view.findViewById(R.id.pull_to_up_listview_layout_info);
        infoView.setOnClickListener(this);
	}

	// pull-to-refresh callback: loads the next page of giftbags
	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// page was already advanced after the last full page, so this fetches the next one.
		GuildApi.getFahaoList(getActivity(), page, "", appId, guildId, sessionId, this);
	}

	@Override
	public void onRequestError(String u) {
		if(!isAdded()) return;
		// A failure is shown only if nothing has loaded; otherwise earlier pages stay on screen.
		if(giftbags.isEmpty()) {
			infoView.setClickable(true);
			infoView.setVisibility(View.VISIBLE);
			infoView.setText(R.string.text_load_data_fail);
		}
	}

	@Override
	public void onRequestSuccess(String response, String u) {
		ErrorMsgBean errorBean = ErrorMsgBean.parseJson(response);
		if(!isAdded()) return;
		if(u.equals("guild/fahao/getfahaolist")){
			List<UsrGuildGiftbagBean> list = UsrGuildGiftbagBean.parseJsonToList(errorBean.getData());
			giftbags.addAll(list);
			giftbagAdapter.notifyDataSetChanged();
			infoView.setClickable(false);
			// Empty after appending means nothing has ever loaded, so the notice replaces the list
			// and paging stops.
			if(giftbags.isEmpty()) {
				infoView.setVisibility(View.VISIBLE);
				infoView.setText(R.string.text_guild_giftbag_none);
				listView.setPullToRefreshEnabled(false);
			}else {
				infoView.setVisibility(View.GONE);
				// 10 rows moves page to 2 and keeps pull enabled. Fewer, such as 4, disables pull
				// and shows the end toast.
				if(list.size() < 10) {
					listView.setPullToRefreshEnabled(false);
					Toast.makeText(getActivity(), R.string.toast_loading_all_data, Toast.LENGTH_SHORT).show();
				}else {
					if(!listView.isPullToRefreshEnabled()) {
						listView.setPullToRefreshEnabled(true);
					}
					page ++;
				}
			}
		}
	}
	
	void init() {
		page = 1;
		sessionId= LoginStore.getUid(getActivity());
		giftbags = new ArrayList<UsrGuildGiftbagBean>();
		giftbagAdapter = new GiftbagAdapter(getActivity(), giftbags);
		
		footerView = getActivity().getLayoutInflater().inflate(R.layout.listview_footerview_line, null);
		ListView list = listView.getRefreshableView();  
		// The footer is added before the adapter is set.
		list.addFooterView(footerView);

		listView.setAdapter(giftbagAdapter);
		
		guildId = getArguments().getString("guild_id");
		appId = getArguments().getString("appId");
		
		loadingDialog = new LoadingDialog(getActivity())
			.setMessage(getString(R.string.loading_data)).show();
		// The first request sends an empty string in the second argument slot, as every later
		// request does.
		GuildApi.getFahaoList(getActivity(), page, "", appId, guildId, sessionId, this);
	}

	@Override
	public void onRequestFinish(String u) {
		if(!isAdded()) return;
		if(u.equals("guild/fahao/getfahaolist")){
			listView.onRefreshComplete();
		}
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Runs after every finish, failures included, so an empty list never shows a footer.
		if(giftbags.isEmpty()) {
			ListView list = listView.getRefreshableView();  
			list.removeFooterView(footerView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pull_to_up_listview, null);
        initViews(view);
        init();
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.pull_to_up_listview_layout_info:
			loadingDialog = new LoadingDialog(getActivity())
				.setMessage(getString(R.string.loading_data)).show();
			GuildApi.getFahaoList(getActivity(), page, "", appId, guildId, sessionId, this);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of giftbags, hence position - 1. Taps past the data, such
		// as on the footer, are ignored.
		if(position - 1 >= giftbags.size()) return;
		UsrGuildGiftbagBean giftbag = giftbags.get(position - 1);
		ActivityNavigator.openGuildGiftbagInfo(getActivity(), giftbag.getId(), guildId);
	}

}
