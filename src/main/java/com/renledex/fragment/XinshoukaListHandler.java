/*
 * Handles a page of News items for the detail fragment's strategy list. The rows are applied only
 * while currentTab is 4. Success appends them and advances strategyPage. An empty or null page
 * shows a toast, and the empty view as well if nothing is listed yet. strategyLoaded is cleared on
 * both outcomes, but only while the fragment is attached.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.News;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

 class XinshoukaListHandler extends AsyncHttpResponseHandler {

    XinshoukaListHandler(AppDetailFragment fragment) {
        activity = fragment;
    }

    final AppDetailFragment activity;

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);
        if (!activity.isAdded()) {
            return;
        }
        // The footer is hidden only when the strategy tab is current, so another tab's footer is
        // left alone.
        if (activity.currentTab == 4) {
            activity.footerView.setVisibility(View.GONE);
        }
        activity.strategyLoaded = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        final String response = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + response);

        List<News> strategyList = GsonUtils.fromJson(response,
                GsonUtils.newsListType);
        if (!activity.isAdded()) {
            return;
        }
        if (activity.currentTab == 4) {
            if (!ListUtils.isNullOrEmpty(strategyList)) {
                activity.strategyList.addAll(strategyList);
                activity.strategyAdapter.notifyDataSetChanged();
                // The page counter moves forward only when rows arrive, so an empty reply requests
                // the same page again next time.
                activity.strategyPage++;
            } else {
                ToastUtils.showToastRes(activity.getActivity(), R.string.load_none);
                if (activity.strategyList.isEmpty()) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
            activity.footerView.setVisibility(View.GONE);
        }
        activity.strategyLoaded = false;
    }

}
