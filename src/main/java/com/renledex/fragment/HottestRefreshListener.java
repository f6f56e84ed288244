package com.renledex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener for the hottest list; it reloads the first page.
 */
class HottestRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{

	final HottestAppListFragment fragment;

	HottestRefreshListener(HottestAppListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// 刷新，重新加载第一页
		fragment.loadFirstPage();
	}

}
