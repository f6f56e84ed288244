/*
 * Async HTTP callback for a page of strategy search results in SearchActivity: it hides the footer
 * progress, appends a non-empty list to strategies and advances page, or shows a toast otherwise.
 */
package com.renledex.activity;

import android.view.View;
import com.renledex.R;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class SearchResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SearchActivity activity;

    SearchResultHandler(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    /**
     * Failure does not touch page or emptyView, so a failed first page leaves the empty view as it
     * was.
     */
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        LogUtil.log("SearchActivity", (new StringBuilder("onFailure statusCode ")).append(i).toString());
        activity.footerProgress.setVisibility(View.GONE);
        activity.setLoading(false);
    }

    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        LogUtil.log("SearchActivity", (new StringBuilder("onSuccess statusCode ")).append(i).toString());
        String s = new String(abyte0);
        LogUtil.log("SearchActivity", (new StringBuilder("response ")).append(s).toString());
        List list = (List)GsonUtils.fromJson(s, GsonUtils.strategyListType);
        activity.footerProgress.setVisibility(View.GONE);
        // Null and empty are checked directly here; with page still at 1, an empty result also
        // shows the empty view, as for a first search with no hits.
        if (list == null || list.isEmpty()) {
            ToastUtils.showToastRes(activity.context, R.string.load_none);
            if (activity.page == 1) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.strategies.addAll(list);
            activity.strategyAdapter.notifyDataSetChanged();
            activity.page = 1 + activity.page;
        }
        // Runs on both branches of a parsed response. Failure resets loading too.
        activity.setLoading(false);
    }
}
