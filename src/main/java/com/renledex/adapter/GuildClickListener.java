/*
 * Row click handler for the guild ranking list; it opens the detail screen of the guild whose id
 * was captured at bind time.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.ActivityNavigator;

class GuildClickListener implements View.OnClickListener {
	final GuildRankingAdapter adapter;
	private final String gid;

	GuildClickListener(GuildRankingAdapter adapter, String gid) {
		this.adapter = adapter;
		this.gid = gid;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openGuildDetailByContext(adapter.context,gid);
	}
}
