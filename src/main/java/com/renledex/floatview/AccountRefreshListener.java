/*
 * Passes a pull-to-refresh gesture to the owner's refresh(), which reloads page 1 or, if a load is
 * running, only ends the pull animation.
 */
package com.renledex.floatview;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AccountRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final AccountListFloatView owner;

	AccountRefreshListener(AccountListFloatView floatview) {
		owner = floatview;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.refresh();
	}
}
