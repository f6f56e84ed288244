/*
 * Opens the user center for the tapped member's uid, read from the UserM2 at click time, using the
 * member list activity as context.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.bean.UserM2;
import com.renledex.util.ActivityNavigator;

class MemberProfileClickListener implements View.OnClickListener {
	final GuildMemberListAdapter adapter;
	private final UserM2 user;

	MemberProfileClickListener(GuildMemberListAdapter adapter, UserM2 user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openUserCenter(adapter.activity,user.getUid());
	}
}
