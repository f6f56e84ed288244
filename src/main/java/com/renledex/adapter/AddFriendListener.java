/*
 * Click handler for a nearby-player row. Unless the player is already marked as a friend, it
 * passes the adapter's context, the current user's uid and the row's uid to
 * AddFriendHelper.showAddFriendDialog.
 */
package com.renledex.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.renledex.util.AddFriendHelper;

class AddFriendListener implements OnClickListener {
	final NearbyPlayerAdapter adapter;
	private final boolean friend;
	private final String uid;

	AddFriendListener(NearbyPlayerAdapter nearbyPlayerAdapter,
			boolean friend, String uid) {
		super();
		adapter = nearbyPlayerAdapter;
		this.friend = friend;
		this.uid = uid;
	}

	@Override
	public void onClick(View v) {
		// 已经是好友，点击无效
		if (friend) {
			return;
		}
		AddFriendHelper.showAddFriendDialog(
				adapter.context, adapter.currentUid, uid);

	}
}
