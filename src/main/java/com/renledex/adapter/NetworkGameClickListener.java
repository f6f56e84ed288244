/*
 * Opens AppDetailActivity for a game in the online game list, sending its id as "appIdNew" and its
 * name as "appName". These are the same extras the installed app detail button uses.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.renledex.activity.AppDetailActivity;

class NetworkGameClickListener implements OnClickListener {
	final NetworkGameAdapter adapter;
	private final String appId;
	private final String appName;

	NetworkGameClickListener(NetworkGameAdapter networkGameAdapter,
			String appId, String appName) {
		super();
		adapter = networkGameAdapter;
		this.appId = appId;
		this.appName = appName;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				AppDetailActivity.class);
		intent.putExtra("appIdNew", appId);
		intent.putExtra("appName", appName);
		adapter.context.startActivity(intent);
	}

}
