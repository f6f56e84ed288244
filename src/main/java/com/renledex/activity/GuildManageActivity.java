/*
 * Builds a management screen for a guild passed as the Parcelable "guild" extra. Each child of
 * guild_member_layout is filled from two parallel string arrays and enabled from the guild's
 * permission flags, and a click on an item opens the matching screen. The rule value decides
 * between quitting and dissolving: with rule 2 the last item is relabelled as dismissing the
 * guild, and quitting shows GuildInfoDialog, whose onAction sends the dissolve request. With any
 * other rule, QuitGuildDialog confirms, and its onDialogClick sends the exit request.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.base.BaseActivity2;
import com.renledex.bean.Guild;
import com.renledex.ui.dialog.GuildInfoDialog;
import com.renledex.ui.dialog.OnActionListener;
import com.renledex.ui.dialog.OnDialogClickListener;
import com.renledex.ui.dialog.QuitGuildDialog;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.LoginStore;
import com.renledex.widget.GuildManageItemLayout;

import java.util.Arrays;

public class GuildManageActivity extends BaseActivity2 implements OnActionListener, OnDialogClickListener {
	GuildManageActivity activity;
	/**
	 * Copied from the guild; 2 switches the last item to dissolve, and 1 or 2 grants
	 * member-management rights.
	 */
	private int rule;
	static final String TAG = LogUtil.makeLogTag(GuildManageActivity.class);
	private String userId;
	private String guildId;
	private Guild guild;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.guild_manage);
		setContentView(R.layout.guild_manage_layout);
		activity = this;
		userId = LoginStore.getUid(activity);
		guild = getIntent().getParcelableExtra("guild");
		guildId = guild.getGid();
		rule = guild.getRule();
		LinearLayout layout = (LinearLayout) findViewById(R.id.guild_member_layout);
		// Both arrays are indexed by child position, so each needs at least as many entries as the
		// layout has children.
		String[] picArray = getResources().getStringArray(R.array.guild_manage_pic);
		String[] nameArray = getResources().getStringArray(R.array.guild_manage_name);
		int[] power = guild.getManage();
		// swap the flags at positions 1 and 3 to match the item order of the layout; a missing flag is off
		if (power.length > 1) {
			// For example, flags [1,1] are padded to [1,1,0,0] and then swapped to [1,0,0,1]; a
			// single flag is left untouched.
			power = Arrays.copyOf(power, Math.max(power.length, 4));
			int temp = power[1];
			power[1] = power[3];
			power[3] = temp;
		}
		for (int i = 0; i < layout.getChildCount(); i++) {
			GuildManageItemLayout child = (GuildManageItemLayout) layout.getChildAt(i);
			child.setOnClickListener(this);
			String text = nameArray[i];
			if (rule == 2 && i == layout.getChildCount() - 1) {
				text = getString(R.string.dismiss_guild);
			}
			// An item is enabled only when a flag exists for its position and equals 1, so a short
			// or empty array leaves the remaining items off.
			child.setItem(power.length > i && power[i] == 1, picArray[i], text);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.guild_member_manager// –– 成员管理
			:
				ActivityNavigator.openGuildMemberManage(activity, guildId, (rule == 1 || rule == 2));
				break;
			case R.id.guild_data:// –– 数据
				ActivityNavigator.openGuildData(activity, guild);
				break;
			case R.id.guild_member_check:// 成员审核
				ActivityNavigator.openGuildMemberVerify(activity, guildId);
				break;
			case R.id.guild_privilege:// 特权
				ActivityNavigator.openGuildPrivilege(activity, guildId);
				break;
			case R.id.guild_giftbag_apply:// 申请礼包
				ActivityNavigator.openGuildPresidentApplyGiftbag(activity, guildId);
				break;
			case R.id.guild_giftbag_manager:// 礼包管理
				ActivityNavigator.openGuildGiftbagManagement(activity, guildId);
				break;
			case R.id.guild_edit:// 修改
				ActivityNavigator.openGuildCreate(activity, guild);
				break;

			case R.id.guild_notice:// 公会公告
				ActivityNavigator.openGuildNotice(activity, guild);
				break;

			case R.id.guild_quit:// 退出
				// With rule 2, the member, game and gift counts are shown in the dissolve dialog;
				// its confirmation arrives in onAction.
				if (rule == 2) {
					String memberCount = guild.getMemberCount();
					String gameCount = guild.getGameCount();
					String giftCount = guild.getGiftCount();
					new GuildInfoDialog(activity, activity, memberCount, gameCount, giftCount).show();
				} else {
					// Any other rule gets a plain quit confirmation, answered through
					// onDialogClick.
					new QuitGuildDialog(activity, this).show();
				}
				break;
		}
	}

	@Override
	public void onDialogClick(View v) {
		exitGuild(guildId);
	}

	private void exitGuild(String gid) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/user/exitguild");
		params.put("uid", userId);
		params.put("gid", gid);
		// The exit reply goes to GuildManageDeleteHandler, which is built with this activity.
		HttpUtils.sendSignedRequest(activity, "https://api3.guildcenter.example/index.php", params, new GuildManageDeleteHandler(this));
	}

	private void dissolveGuild(String gid) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/guild/dissolve");
		params.put("uid", userId);
		params.put("gid", gid);
		// The dissolve reply goes to GuildManageSaveHandler, which is built with this activity.
		HttpUtils.sendSignedRequest(activity, "https://api3.guildcenter.example/index.php", params, new GuildManageSaveHandler(this));
	}

	@Override
	public void onAction() {
		dissolveGuild(guild.getGid());
	}
}
