/*
 * Opens a GuildManageDialog for one member when the manage icon is tapped. It passes the member
 * list activity for the first two arguments, then the user.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.bean.UserM2;
import com.renledex.ui.dialog.GuildManageDialog;

class ManageMemberClickListener implements View.OnClickListener {
	final GuildMemberListAdapter adapter;
	private final UserM2 user;

	ManageMemberClickListener(GuildMemberListAdapter adapter, UserM2 user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		GuildManageDialog dialog = new GuildManageDialog(adapter.activity, adapter.activity, user);
		dialog.show();
	}
}
