/*
 * Pull-to-refresh handler that requests the game list at the fragment's current page, with the
 * fragment receiving the reply; after a full page loads, that is the next page, not page 1.
 */
package com.renledex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.renledex.util.GuildApi;

class GameListRefreshListener implements
		OnRefreshListener<ListView> {
	final GameListFragment fragment;

	GameListRefreshListener(GameListFragment perFragment) {
		fragment = perFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		GuildApi.getGameList(fragment.getActivity(), fragment.page, fragment);
	}
}
