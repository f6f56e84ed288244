/*
 * On a tap on a player row, opens the add-friend dialog with the adapter's stored uid and the
 * row's uid, unless the row was bound as already a friend.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.AddFriendHelper;

class FriendClickListener implements View.OnClickListener{
    final PlayerListAdapter2 adapter;
    private final boolean friend;
	private final String uid;
	

	FriendClickListener(final PlayerListAdapter2 adapter, boolean friend,String uid){
		this.adapter = adapter;
    	this.friend = friend;
		this.uid = uid;
	}

	@Override
	public void onClick(View v) {
		if(!friend){
			AddFriendHelper.showAddFriendDialog(adapter.context, adapter.uid, uid);
		}
	}
	
}
