/*
 * When the avatar in a PlayerListAdapter2 row is tapped, opens UserCenterActivity from the
 * adapter's context and passes the player's id as the "uid" extra.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.UserCenterActivity;

class AvatarClickListener implements View.OnClickListener{
    final PlayerListAdapter2 adapter;
	private final String uid;

	AvatarClickListener(final PlayerListAdapter2 adapter, String uid){
		this.adapter = adapter;
		this.uid = uid;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, UserCenterActivity.class);
		intent.putExtra("uid", uid);
		adapter.context.startActivity(intent);
	}
	
}
