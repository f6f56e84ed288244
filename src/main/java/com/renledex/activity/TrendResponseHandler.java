/*
 * Appends one page of trend entries to the activity's list. A non-empty parsed list is added to
 * activity.trends, the adapter is redrawn and page advances; otherwise a nothing-loaded toast
 * appears. In every case the footer spinner is hidden and the loading flag is cleared.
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

import com.loopj.android.http.AsyncHttpResponseHandler;

class TrendResponseHandler extends AsyncHttpResponseHandler {

    final TrendActivity activity;

    TrendResponseHandler(TrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(TrendActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(TrendActivity.TAG, "response " + response);

        // The raw List cast relies on trendsListType producing elements that activity.trends
        // accepts.
        List result = (List) GsonUtils.fromJson(response, GsonUtils.trendsListType);

        if (!ListUtils.isNullOrEmpty(result)) {
            activity.trends.addAll(result);
            activity.adapter.notifyDataSetChanged();
            activity.page++;
        } else {
            ToastUtils.showToastRes(activity.getBaseContext(), R.string.load_none);
        }

        // The empty view is attached only once a reply has arrived, so it can't appear while the
        // first page is still loading. The failure path never attaches it.
        activity.listView.setEmptyView(activity.emptyView);
        activity.footerView.setVisibility(View.GONE);
        activity.loading = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(TrendActivity.TAG, "onFailure statusCode " + statusCode);
        activity.footerView.setVisibility(View.GONE);
        activity.loading = false;
    }
}
