/*
 * Loads the players list for AppDetailFragment2 when tab 2 is showing. A non-empty page replaces
 * the current players, refreshes the adapter and advances playerPage. An empty or unparsable page
 * shows a no-more toast, plus the empty view when there are no players. A failure is only logged.
 */
package com.renledex.fragment;

import android.view.View;

import com.renledex.R;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class ListPage2Handler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final AppDetailFragment2 outer;

    ListPage2Handler(AppDetailFragment2 fragment) {
        outer = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        String result = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + result);

        List list = (List) GsonUtils.fromJson(result, GsonUtils.appPlayerListType);

        if (this.outer.isAdded()) {
            if (this.outer.currentTab == 2) {
                if (!ListUtils.isNullOrEmpty(list)) {
                    // Unlike the news, strategy and comment pages, the list is cleared first, so
                    // each reply replaces the players instead of appending to them.
                    this.outer.players.clear();
                    this.outer.players.addAll(list);
                    this.outer.playerAdapter.notifyDataSetChanged();
                    this.outer.playerPage++;
                } else {
                    ToastUtils.showToastRes(this.outer.getActivity(), R.string.load_none);
                     if(this.outer.players.isEmpty()) {
                         this.outer.emptyView.setVisibility(View.VISIBLE);
                     }
                }
                this.outer.footerView.setVisibility(View.GONE);
            }

            // playersLoaded is cleared after any successful reply while the fragment is added,
            // even if another tab is now showing.
            this.outer.playersLoaded = false;
        }
    }
}
