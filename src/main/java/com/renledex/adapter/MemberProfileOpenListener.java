/*
 * Opens the user center for a pending member in the verify list, using the adapter's context and
 * the uid captured when the row was bound.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.ActivityNavigator;

class MemberProfileOpenListener implements View.OnClickListener {
	final GuildMemberVerifyAdapter adapter;
	private final String uid;

	MemberProfileOpenListener(GuildMemberVerifyAdapter adapter, String uid) {
		this.adapter = adapter;
		this.uid = uid;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openUserCenter(adapter.context, uid);
	}
}
