package com.renledex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback that reloads the first page of the hottest list.
 */
class HottestRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	final HottestAppListFragment fragment;

	HottestRefreshListener(HottestAppListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadFirstPage();
	}
}
