/*
 * Avatar click handler in the nearby player list. It opens UserCenterActivity and passes the uid
 * captured at bind time as the "uid" extra.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.renledex.activity.UserCenterActivity;

class PlayerAvatarListener implements OnClickListener {
	final NearbyPlayerAdapter adapter;
	private final String uid;

	PlayerAvatarListener(NearbyPlayerAdapter nearbyPlayerAdapter, String uid) {
		super();
		adapter = nearbyPlayerAdapter;
		this.uid = uid;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				UserCenterActivity.class);
		intent.putExtra("uid", uid);
		adapter.context.startActivity(intent);
	}
}
