/*
 * Row click handler that opens UserCenterActivity for one visitor from the adapter's context,
 * passing the user id captured at bind time as the "uid" extra.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.UserCenterActivity;

class VisitorClickListener implements View.OnClickListener {
	final VisitorListAdapter adapter;
	private final String userId;
	
	VisitorClickListener(
			VisitorListAdapter adapter,
			String userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				UserCenterActivity.class);
		intent.putExtra("uid", userId);
		adapter.context.startActivity(intent);
	}

}
