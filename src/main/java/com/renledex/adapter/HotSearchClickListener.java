/*
 * When its row is tapped, sends the guild name captured at bind time to the search activity's
 * setKeyword.
 */
package com.renledex.adapter;

import android.view.View;

class HotSearchClickListener implements View.OnClickListener {
	final GuildSearchAdapter adapter;
	private final String keyword;

	HotSearchClickListener(GuildSearchAdapter adapter, String keyword) {
		this.adapter = adapter;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.setKeyword(keyword);
	}
}
