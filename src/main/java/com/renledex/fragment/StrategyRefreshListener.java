/*
 * Forwards pull-to-refresh gestures on the strategy list to StrategyFragment.refresh, logging the
 * event in debug builds.
 */
package com.renledex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renledex.util.LogUtil;

class StrategyRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final StrategyFragment fragment;

	StrategyRefreshListener(StrategyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (StrategyFragment.debug) {
			LogUtil.log("StrategyFragment", "onRefresh");
		}
		// refresh ends the gesture itself when a load is already pending.
		fragment.refresh();
	}

}
