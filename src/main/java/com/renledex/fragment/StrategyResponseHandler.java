/*
 * Handles the page-1 reply to StrategyFragment.refresh. A non-empty reply is re-encoded and
 * compared with the cached page 1. Only when the text differs does it replace the whole list,
 * clear cached pages, store the new page 1 with its time, and reset paging. In every outcome the
 * loading flag is cleared and the gesture closed, as long as the fragment is still added.
 */
package com.renledex.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.bean.Strategy;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;

import java.util.List;

import org.apache.http.Header;

class StrategyResponseHandler extends AsyncHttpResponseHandler {

	final StrategyFragment fragment;

	StrategyResponseHandler(StrategyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int arg0, Header[] headers, byte[] arg2,
                          Throwable arg3) {
		LogUtil.log("StrategyFragment", "onFailure statusCode " + arg0);
		if (fragment.isAdded()) {
			fragment.setLoading(false);
			fragment.refreshListView.onRefreshComplete();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int arg0, Header[] headers, byte[] response) {
		LogUtil.log("StrategyFragment", "onSuccess statusCode " + arg0);
		String res = new String(response);
		LogUtil.log("StrategyFragment", "response " + res);
		List<Strategy> list = (List<Strategy>) GsonUtils.fromJson(res,
				GsonUtils.strategyListType);
		if (fragment.isAdded()) {
			if (!ListUtils.isNullOrEmpty(list)) {
				String key = fragment.getPageCacheKey(1);
				String oldCache = PreferenceUtils.getCacheString(
						fragment.getActivity(), key);
				String newCache = GsonUtils.toJson(list,
						GsonUtils.strategyListType);
				// When the text matches, the list, caches and page counter stay as they are, so
				// pages already loaded by scrolling remain on screen.
				if (!oldCache.equals(newCache)) {
					fragment.strategies.clear();
					ListUtils.addAllMoveToEnd(fragment.strategies, list);
					fragment.adapter.notifyDataSetChanged();
					// Clearing uses the bare StrategyListV2 prefix, which every page key and time
					// key starts with. It runs before page 1 is written so the new entry is kept.
					PreferenceUtils.clearCacheByPrefix(fragment.getActivity(),
							fragment.getPageCacheKey(0));
					PreferenceUtils.putCacheString(fragment.getActivity(), key,
							newCache);
					PreferenceUtils.putCacheLong(fragment.getActivity(),
							fragment.getTimeCacheKey(1),
							System.currentTimeMillis());
					// Page 1 now holds the fresh data, so the next scroll load asks for page 2.
					fragment.page = 2;
				}
			}
			fragment.setLoading(false);
			fragment.refreshListView.onRefreshComplete();
		}
	}

}
