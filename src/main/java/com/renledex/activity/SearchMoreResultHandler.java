/*
 * Async HTTP callback for one further page of StrategyParticular search results in SearchActivity.
 * It hides the footer progress, appends a non-empty page to strategyParticulars and advances page,
 * or shows a toast otherwise.
 */
package com.renledex.activity;

import android.view.View;
import com.renledex.R;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class SearchMoreResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SearchActivity activity;

    SearchMoreResultHandler(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        LogUtil.log("SearchActivity", (new StringBuilder("onFailure statusCode ")).append(i).toString());
        activity.footerProgress.setVisibility(View.GONE);
        activity.setLoading(false);
    }

    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        LogUtil.log("SearchActivity", (new StringBuilder("onSuccess statusCode ")).append(i).toString());
        String s = new String(abyte0);
        LogUtil.log("SearchActivity", (new StringBuilder("response ")).append(s).toString());
        List list = (List)GsonUtils.fromJson(s, GsonUtils.strategyParticularListType);
        activity.footerProgress.setVisibility(View.GONE);
        // With a non-empty page the empty view is hidden, the results are appended and page is
        // incremented; for example page 1 becomes 2 after the first page arrives.
        if (!ListUtils.isNullOrEmpty(list)) {
            activity.emptyView.setVisibility(View.GONE);
            activity.strategyParticulars.addAll(list);
            activity.strategyParticularAdapter.notifyDataSetChanged();
            activity.page = 1 + activity.page;
        } else {
            ToastUtils.showToastRes(activity.context, R.string.load_none);
            // An empty or null page always shows the toast, but the empty view appears only while
            // page is still 1, meaning no page has loaded yet; later empty pages keep the existing
            // results visible.
            if (activity.page == 1) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Reached for every parsed response. onFailure also clears the loading flag.
        activity.setLoading(false);
    }
}
