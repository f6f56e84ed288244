/*
 * Shows one guild gift-bag offer as a header above a pull-up list of the guilds that have already
 * applied for it, and lets the user apply. onCreateView builds the views, then loadData sends the
 * detail request and page 1 of the applied-guild list under one loading dialog. Replies come back
 * through onRequestSuccess, onRequestError and onRequestFinish, which tell requests apart by their
 * path string. The loaded flag records whether the applied list has arrived. It decides whether a
 * retry tap refetches the list and whether the detail request's finish may dismiss the shared
 * dialog.
 */
package com.renledex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renledex.R;
import com.renledex.adapter.GuildGiftbagAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.GuildApplyedGiftbagBean;
import com.renledex.bean.GuildGiftbagApplyBean;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.GuildApi;
import com.renledex.util.LoginStore;
import com.renledex.widget.ConfirmDialog;
import com.renledex.widget.GuildGiftbagApplyLayout;
import com.renledex.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class GuildGiftbagApplyFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>  {
	
	private PullToRefreshListView listView;
	private TextView infoView;
	private int page=1;
	private String ftId;
	private List<GuildApplyedGiftbagBean> appliedGiftbags;
	private GuildGiftbagAdapter adapter;
	
	/**
	 * Must run before loadData, which uses listView. The header and footer are added here, before
	 * loadData sets the adapter, so list positions include one header row.
	 */
	void initViews(View view) {
		
		listView = (PullToRefreshListView)view.findViewById(R.id.pull_listview);
		listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        
		initApplyLayout();
		ListView list = listView.getRefreshableView();
		list.addHeaderView(applyLayout);
		
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.listview_footerview_line, null);
        list.addFooterView(footerView);
        
        infoView = (TextView) view.findViewById(R.id.pull_to_up_listview_layout_info);
        infoView.setOnClickListener(this);
    }

	// pull-to-refresh callback: loads the next page of applied guilds
	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// page only grows past 1 after a full first page. At page 1, loadData has already sent the
		// page-1 request, so a pull only ends the refresh animation.
		if(page > 1) {
			GuildApi.getAppliedFahaoGuild(getActivity(), ftId, page, this);
		}else {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onRequestError(String u) {
		// A reply can arrive after the fragment is detached, so views and getActivity are not
		// touched then.
		if(!isAdded()) return;
		if(u.equals("guild/fahao/getguildapplyfahaodetail")) {
			 infoView.setVisibility(View.VISIBLE);
			 infoView.setText(R.string.text_load_data_fail);
		}else if(u.equals("guild/fahao/getappliedfahaoguild")) {
			// Clearing loaded makes a tap on the info view request the list again.
			loaded = false;
		}
	}

	@Override
	public void onRequestSuccess(String response, String u) {
		 ErrorMsgBean errorBean = ErrorMsgBean.parseJson(response);
		 if(!isAdded()) return;
		 // The apply request is excluded because its message is shown in a dialog whether it
		 // succeeded or failed.
		 if (errorBean.getErrcode() != 0 && !u.equals("guild/fahao/guildapplyfahao")) {
			 Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
		 } else if(u.equals("guild/fahao/getguildapplyfahaodetail")){ 
			 infoView.setVisibility(View.GONE);
			 GuildGiftbagApplyBean applyGiftbag = GuildGiftbagApplyBean.parseJson(errorBean.getData());
			 applyLayout.setApplyGiftbagContent(applyGiftbag);
		 }else if(u.equals("guild/fahao/getappliedfahaoguild")) {
			 loaded = true;
			 List<GuildApplyedGiftbagBean> list = GuildApplyedGiftbagBean.parseJsonToList(errorBean.getData());
			 // The total is read from a static field on the bean class, not from this page's size.
			 applyLayout.setApplyedGuildNum(GuildApplyedGiftbagBean.count);
			 appliedGiftbags.addAll(list);
			 adapter.notifyDataSetChanged();
			 // Pages hold 10 rows. With 10 rows page becomes 2 and the next pull asks for page 2;
			 // with 7 rows the end toast shows and pull is disabled.
			 if(list.isEmpty() || list.size() < 10) {
				 Toast.makeText(getActivity(), R.string.toast_loading_all_data, Toast.LENGTH_SHORT).show();
				 listView.setPullToRefreshEnabled(false);
			 }else {
				 page ++;
			 }
		 }else if(u.equals("guild/fahao/guildapplyfahao")){
			// The failure color is the default. It is replaced, and the apply status set to 2
			// (applied), only when errcode is 0.
			int titleColor = 0xFFDE6057;
			 if(errorBean.getErrcode() == 0) {
				 titleColor = 0xFF57A3DE;
				 applyLayout.setApplyStatus(2);
			 }
			 // The dialog is kept so that onClick can dismiss it when
			 // guild_apply_giftbag_notify_btn is tapped.
			 applyResultDialog = new ConfirmDialog(getActivity()).setContent(errorBean.getMsg(), "", 
					 titleColor, getString(R.string.text_sure), this).show();
		 }
	}
	
	/**
	 * The apply button inside the header sends its clicks to onClick.
	 */
	void initApplyLayout() {
		applyLayout = (GuildGiftbagApplyLayout) getActivity().getLayoutInflater().inflate(R.layout.guild_giftbag_apply, null);
		applyLayout.findViewById(R.id.guild_giftbag_apply_top_btn).setOnClickListener(this);
	}
	
	/**
	 * Resets page and the list. It reads the ft_id argument and sends both requests at once, so
	 * their replies may come back in either order.
	 */
	void loadData() {
		page = 1;
		appliedGiftbags = new ArrayList<GuildApplyedGiftbagBean>();
		adapter = new GuildGiftbagAdapter(getActivity(), appliedGiftbags);
		listView.setAdapter(adapter);
		
		String usrName = LoginStore.getUid(getActivity());
		ftId = getArguments().getString("ft_id");
		loadingDialog = new LoadingDialog(getActivity())
			.setMessage(getString(R.string.loading_data)).show();
		GuildApi.getGuildApplyFahaoDetail(getActivity(), ftId, usrName, this);
		GuildApi.getAppliedFahaoGuild(getActivity(), ftId, page, this);
	}

	/**
	 * The dialog closes when the list request finishes, or when the detail request finishes after
	 * the list has loaded. If the detail finishes first, the dialog stays until the list finishes.
	 */
	@Override
	public void onRequestFinish(String u) {
		if(!isAdded()) return;
		if(u.equals("guild/fahao/getappliedfahaoguild")) {
			listView.onRefreshComplete();
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}else if(u.equals("guild/fahao/guildapplyfahao")
				|| (loaded && u.equals("guild/fahao/getguildapplyfahaodetail"))) {
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}
	
	/**
	 * Each show replaces this reference, so only the latest loading dialog is dismissed.
	 */
	private LoadingDialog loadingDialog;
	private GuildGiftbagApplyLayout applyLayout;
	private ConfirmDialog applyResultDialog;
	private boolean loaded;

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.pull_to_up_listview_layout_info:
			loadingDialog = new LoadingDialog(getActivity())
			.setMessage(getString(R.string.loading_data)).show();
			// On retry, the list is refetched only if it never loaded; the detail is always
			// refetched.
			if(!loaded) {
				GuildApi.getAppliedFahaoGuild(getActivity(), ftId, page, this);
			}
			String usrName = LoginStore.getUid(getActivity());
			GuildApi.getGuildApplyFahaoDetail(getActivity(), ftId, usrName, this);
			break;
		case R.id.guild_apply_giftbag_notify_btn:
			// applyResultDialog is assigned only when the apply reply arrives.
			applyResultDialog.dismiss();
			break;
		case R.id.guild_giftbag_apply_top_btn: //申请
			String sessionId = LoginStore.getUid(getActivity());
			// Without a uid the user is sent to login and no apply request is made.
			if(TextUtils.isEmpty(sessionId)) {
				Toast.makeText(getActivity(), R.string.text_login_session_fail, Toast.LENGTH_SHORT).show();
				ActivityNavigator.openLogin(getActivity());
				break;
			}
			loadingDialog = new LoadingDialog(getActivity())
				.setMessage(getString(R.string.text_appling_guild_giftbag)).show();
			GuildApi.applyGuildFahao(getActivity(), sessionId, ftId, this);
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pull_to_up_listview, null);
        initViews(view);
        loadData();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header and footer rows report id -1 through the header-wrapping adapter. For data
		// rows the id is used as an index into appliedGiftbags.
		if(id >= 0) {
			GuildApplyedGiftbagBean appliedGiftbag = appliedGiftbags.get((int)id);
			ActivityNavigator.openGuildDetail(getActivity(), appliedGiftbag.getGuild_id());
		}
	}

}
