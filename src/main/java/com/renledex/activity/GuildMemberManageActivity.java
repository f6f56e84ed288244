/*
 * Shows a guild's members in a pinned-header list and sends management requests for them. onCreate
 * reads the guild id and a manage flag from the intent, builds GuildMemberListAdapter over the
 * members list, and starts the member load; setLoadingState switches between the list and the
 * empty text. Member actions arrive through the listener interfaces. onOperate opens a menu,
 * vice-president or reward dialog, each given this activity, and onOperateConfirm, onRewardConfirm
 * and onUserSelected forward to the admin-role, reward and removal requests. Every request is
 * signed and sent through HttpUtils with a response handler that receives this activity.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.GuildMemberListAdapter;
import com.renledex.base.BaseActivity2;
import com.renledex.bean.UserM2;
import com.renledex.ui.dialog.MemberMenuDialog;
import com.renledex.ui.dialog.OnOperateConfirmListener;
import com.renledex.ui.dialog.OnOperateListener;
import com.renledex.ui.dialog.OnRewardConfirmListener;
import com.renledex.ui.dialog.OnUserSelectListener;
import com.renledex.ui.dialog.OperateVicePresidentDialog;
import com.renledex.ui.dialog.RewardActivityDialog;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.LoginStore;
import com.renledex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class GuildMemberManageActivity extends BaseActivity2 implements View.OnClickListener, OnUserSelectListener, OnOperateListener, OnOperateConfirmListener, OnRewardConfirmListener {
	static final String TAG = LogUtil.makeLogTag(GuildMemberManageActivity.class);
	
	/**
	 * Set to this in onCreate and used as the Context and listener argument throughout.
	 */
	GuildMemberManageActivity self;
	
	private View loadingView;
	private View emptyView;
	private PinnedHeaderListView listView;
	BaseAdapter adapter;
	
	private String userId;
	private String guildId;
	
	/**
	 * Starts empty and is handed to GuildMemberListAdapter in onCreate.
	 */
	List<UserM2> members = new ArrayList<UserM2>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.guild_member);
		setContentView(R.layout.activity_guild_member_manage);
		
		self = this;
		
		Intent intent = getIntent();
		guildId = intent.getStringExtra("gid");
		// Defaults to false when the extra is absent, and is passed to the adapter as its third
		// argument.
		boolean manage = intent.getBooleanExtra("manage", false);
		
		// The logged-in user's id, sent as uid in the reward, removal and admin requests.
		userId = LoginStore.getUid(self);
		
		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.tv_empty);
		listView = (PinnedHeaderListView) findViewById(R.id.list);
		adapter = new GuildMemberListAdapter(self, members, manage);
		listView.setAdapter(adapter);
		
		loadMembers(guildId);
	}

	/**
	 * 加载成员列表
	 */
	private void loadMembers(String gid) {
		// Only the route and guild id are sent here, with no uid, unlike the three member
		// operations below.
		RequestParams params = new RequestParams();
		params.put("r", "guild/user/guildmember");
		params.put("gid", gid);
		
		HttpUtils.sendSignedRequest(self, "https://api3.gamebox.example/index.php", params, new GuildMemberListHandler(this));
	}
	
	/**
	 * 设置是否有数据的视图状态
	 */
	void setLoadingState(boolean empty) {
		// Hides the loading indicator in either case, then shows exactly one of the list or the
		// empty text; true shows the empty text.
		loadingView.setVisibility(View.GONE);
		if (empty) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 点击事件触发
	 */
	@Override
	public void onClick(View v) {
		// No view id has a case, so every click goes to the default branch.
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * 为成员发放活动号
	 * @param user
	 */
	private void giveActivityTo(UserM2 user, String giftbagNo) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/user/giveactivity");
		params.put("uid", userId);
		params.put("gid", guildId);
		// If the member has no uid, the method returns without sending anything and gives no
		// feedback.
		String to_uid = user.getUid();
		
		if (!StringUtils.isEmpty(to_uid)) {
			params.put("to_uid", to_uid);
			params.put("activity", giftbagNo);
			HttpUtils.sendSignedRequest(self, "https://api3.gamebox.example/index.php", params, new GuildMemberManageResponseHandler(this));
		}
	}
	
	/**
	 * 删除会员
	 * @param user
	 */
	private void removeMember(UserM2 user) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/user/guildremovemember");
		params.put("uid", userId);
		params.put("gid", guildId);
		String to_uid = user.getUid();
		
		if (!StringUtils.isEmpty(to_uid)) {
			params.put("to_uid", to_uid);
			// The handler receives the removed UserM2 as well as the activity.
			HttpUtils.sendSignedRequest(self, "https://api3.gamebox.example/index.php", params, new GuildMemberRemoveHandler(this, user));
		}
	}
	
	/**
	 * 设置或取消管理员
	 * 
	 * @param user
	 */
	private void setMemberAdmin(UserM2 user) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/user/setadmin");
		params.put("uid", userId);
		params.put("gid", guildId);
		String to_uid = user.getUid();
		
		if (!StringUtils.isEmpty(to_uid)) {
			params.put("to_uid", to_uid);
			// The request toggles the role. A role of "1" sends op=unset, and any other value,
			// including null, sends op=set. The prior role also goes to GuildMemberRoleHandler.
			String role = user.getRole();
			if ("1".equals(role)) {
				params.put("op", "unset");
			} else {
				params.put("op", "set");
			}
			params.put("gid", guildId);
			HttpUtils.sendSignedRequest(self, "https://api3.gamebox.example/index.php", params, new GuildMemberRoleHandler(this, role, user));
		}
	}
	
	@Override
	public void onUserSelected(UserM2 user) {
		// Selecting a user is handled as a request to remove that member.
		removeMember(user);
	}

	@Override
	public void onOperate(UserM2 user, int dialogType) {
		// The dialogType codes are 0 for the member menu, 1 for the vice-president dialog and 2
		// for the reward dialog; any other value does nothing. Each dialog takes this activity for
		// its first two arguments plus the user.
		switch (dialogType) {
		case 0: // 更多对话框（对成员做更多操作）
			MemberMenuDialog menuDialog = new MemberMenuDialog(self, self, user);
			menuDialog.show();
			break;
		case 1: // 设为副会长
			OperateVicePresidentDialog setVPDialog = new OperateVicePresidentDialog(self, self, user);
			setVPDialog.show();
			break;
		case 2: // 奖励活动号
			RewardActivityDialog rewardDialog = new RewardActivityDialog(self, self, user);
			rewardDialog.show();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRewardConfirm(UserM2 user, String giftbagNo) {
		// The gift bag number chosen in the reward dialog is passed on unchanged as the activity
		// parameter.
		giveActivityTo(user, giftbagNo);
	}
	
	@Override
	public void onOperateConfirm(UserM2 user) {
		setMemberAdmin(user);
	}
	
}
