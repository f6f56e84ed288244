/*
 * Appends the next page of news to AppDetailFragment2 when tab 3 is showing. A non-empty page is
 * added, the adapter is refreshed and newsPage is advanced. An empty or unparsable page shows a
 * no-more toast, plus the empty view if no news exists. On failure only the footer is hidden.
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

class ListPage3Handler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final AppDetailFragment2 outer;

    ListPage3Handler(AppDetailFragment2 fragment) {
        outer = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);
        if (this.outer.isAdded()) {
            // The footer is hidden only if the news tab is still current. newsLoaded is cleared
            // either way.
            if (this.outer.currentTab == 3) {
                this.outer.footerView.setVisibility(View.GONE);
            }
            this.outer.newsLoaded = false;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        String result = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + result);

        // Parsed with the same list type as the strategies page.
        List list = (List) GsonUtils.fromJson(result, GsonUtils.newsListType);

        if (this.outer.isAdded()) {
            if (this.outer.currentTab == 3) {
                if (!ListUtils.isNullOrEmpty(list)) {
                    this.outer.news.addAll(list);
                    this.outer.newsAdapter.notifyDataSetChanged();
                    // Advanced only after a non-empty page.
                    this.outer.newsPage++;
                } else {
                    ToastUtils.showToastRes(this.outer.getActivity(), R.string.load_none);
                     if(this.outer.news.isEmpty()) {
                         this.outer.emptyView.setVisibility(View.VISIBLE);
                     }
                }
                this.outer.footerView.setVisibility(View.GONE);
            }

            this.outer.newsLoaded = false;
        }
    }
}
