/*
 * Lists the current user's guilds and opens a guild's detail screen when a row is tapped. initData
 * sets up the list and adapter, shows a loading dialog and asks GuildApi for the guilds of the
 * stored uid, passing this fragment as the callback. onRequestSuccess fills the list,
 * onRequestError shows a failure text when nothing is listed, and onRequestFinish closes the
 * dialog. Tapping that text repeats the request.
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

import com.renledex.R;
import com.renledex.adapter.GuildAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.UsrCenterGuildBean;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GuildApi;
import com.renledex.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class GuildFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private TextView emptyText;
	private GuildAdapter guildAdapter;
	private List<UsrCenterGuildBean> guilds;
	private LoadingDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.listview_notify, null);
		initViews(root);
		initData();
		return root;
	}

	void initViews(View root) {
		listView = (ListView) root.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		emptyText = (TextView) root
				.findViewById(R.id.pull_to_up_listview_layout_info);
		// The empty-state text doubles as a retry button, which onClick handles.
		emptyText.setOnClickListener(this);
	}

	void initData() {
		guilds = new ArrayList<UsrCenterGuildBean>();
		guildAdapter = new GuildAdapter(getActivity(), guilds);
		listView.setAdapter(guildAdapter);
		loadingDialog = new LoadingDialog(getActivity()).setMessage(
				getString(R.string.loading_data)).show();
		String uid = AndroidUtils.getRenledexString(getActivity(), "uid");
		GuildApi.getUserCenterMyGuild(getActivity(), uid, this);
	}

	@Override
	public void onRequestError(String tag) {
		// A failure after guilds have been shown leaves them in place and shows no text.
		if (isAdded() && guilds.isEmpty()) {
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.text_load_data_fail);
		}
	}

	@Override
	public void onRequestFinish(String tag) {
		if (isAdded()) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void onRequestSuccess(String data, String tag) {
		// A nonzero errcode shows the server's message. Otherwise only the reply tagged with the
		// guild request is parsed and appended to guilds, and the empty text appears if the list
		// is still empty.
		ErrorMsgBean errorMsgBean = ErrorMsgBean.parseJson(data);
		if (!isAdded()) {
			return;
		}
		if (errorMsgBean.getErrcode() != 0) {
			Toast.makeText(getActivity(), errorMsgBean.getMsg(),
					Toast.LENGTH_SHORT).show();
		} else if (tag.equals("guild/user/usercentermyguild")) {
			List<UsrCenterGuildBean> guildList = UsrCenterGuildBean
					.parseJsonToList(errorMsgBean.getData());
			guilds.addAll(guildList);
			guildAdapter.notifyDataSetChanged();
			if (guilds.isEmpty()) {
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText(R.string.text_guild_none);
			} else {
				emptyText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// No header is added to this list, so the row position indexes guilds directly.
		UsrCenterGuildBean usrCenterGuildBean = guilds.get(position);
		ActivityNavigator.openGuildDetail(getActivity(),
				usrCenterGuildBean.getGuild_id());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pull_to_up_listview_layout_info:
			// The new dialog replaces the stored reference, so onRequestFinish closes the dialog
			// shown for this retry.
			loadingDialog = new LoadingDialog(getActivity()).setMessage(
					getString(R.string.loading_data)).show();
			String uid = AndroidUtils.getRenledexString(getActivity(), "uid");
			GuildApi.getUserCenterMyGuild(getActivity(), uid, this);
			break;

		default:
			break;
		}
	}
}
