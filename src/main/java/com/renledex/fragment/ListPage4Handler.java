/*
 * Appends the next page of strategies to AppDetailFragment2 when tab 4 is showing, the same way as
 * the news page. For a non-empty page, the entries are added and strategyPage is advanced.
 * Otherwise a no-more toast is shown, and the empty view may be shown too. The footer is hidden
 * when the tab is current, and strategiesLoaded is cleared after any reply while the fragment is
 * added.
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

class ListPage4Handler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final AppDetailFragment2 outer;

    ListPage4Handler(AppDetailFragment2 fragment) {
        outer = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);
        if (this.outer.isAdded()) {
            if (this.outer.currentTab == 4) {
                this.outer.footerView.setVisibility(View.GONE);
            }
            this.outer.strategiesLoaded = false;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        String result = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + result);

        // The body is decoded with the news list type, the same type the news page uses.
        List list = (List) GsonUtils.fromJson(result, GsonUtils.newsListType);

        if (this.outer.isAdded()) {
            if (this.outer.currentTab == 4) {
                if (!ListUtils.isNullOrEmpty(list)) {
                    this.outer.strategies.addAll(list);
                    this.outer.strategyAdapter.notifyDataSetChanged();
                    this.outer.strategyPage++;
                } else {
                    ToastUtils.showToastRes(this.outer.getActivity(), R.string.load_none);
                     // The empty view appears only when nothing was loaded before, so an empty
                     // later page keeps the existing entries visible.
                     if(this.outer.strategies.isEmpty()) {
                         this.outer.emptyView.setVisibility(View.VISIBLE);
                     }
                }
                this.outer.footerView.setVisibility(View.GONE);
            }

            this.outer.strategiesLoaded = false;
        }
    }
}
