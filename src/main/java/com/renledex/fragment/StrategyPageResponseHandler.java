/*
 * Handles the reply to one request from StrategyFragment.loadPage. On success it decodes a
 * Strategy list, appends it, and caches that page with the current time. It then advances the
 * fragment's page counter; an empty reply shows load_none instead. Every outcome hides the footer,
 * clears the loading flag and closes any pull gesture, but only while the fragment is added.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.Strategy;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;

import java.util.List;

import org.apache.http.Header;

class StrategyPageResponseHandler extends AsyncHttpResponseHandler {

    /**
     * The requested page, fixed at construction so the cache keys match it even if the fragment's
     * counter has moved since.
     */
    private final int page;
    final StrategyFragment fragment;

    StrategyPageResponseHandler(StrategyFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onFailure(int arg0, Header[] headers, byte[] arg2,
                          Throwable arg3) {
        LogUtil.log("StrategyFragment", "onFailure statusCode " + arg0);
        if (fragment.isAdded()) {
            fragment.footerView.setVisibility(View.GONE);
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
        // When detached, the loading flag is left set; StrategyFragment.onCreateView clears it
        // again.
        if (fragment.isAdded()) {
            fragment.footerView.setVisibility(View.GONE);
            if (!ListUtils.isNullOrEmpty(list)) {
                ListUtils.addAllMoveToEnd(fragment.strategies, list);
                fragment.adapter.notifyDataSetChanged();
                String key = fragment.getPageCacheKey(page);
                // The decoded list is re-encoded rather than stored as the raw reply, so page 1 is
                // cached in the same form StrategyResponseHandler compares against.
                String cache = GsonUtils.toJson(list, GsonUtils.strategyListType);
                PreferenceUtils.putCacheString(fragment.getActivity(), key, cache);
                PreferenceUtils.putCacheLong(fragment.getActivity(), fragment.getTimeCacheKey(page), System.currentTimeMillis());
                // Advanced only for a non-empty page, so an empty or failed reply asks for the
                // same page again at the next scroll to the end.
                fragment.page += 1;
            } else {
                fragment.app.showToast(R.string.load_none);
            }
            fragment.setLoading(false);
            fragment.refreshListView.onRefreshComplete();
        }
    }

}
