/*
 * Pull-to-refresh callback for LatestFragment's list. Each pull calls refresh, which asks for page
 * 1 again.
 */
package com.renledex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LatestRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	final LatestFragment fragment;

	LatestRefreshListener(LatestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refresh();
	}
}
