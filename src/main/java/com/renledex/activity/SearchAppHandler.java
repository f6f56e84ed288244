/*
 * Handles one page of search results parsed with the account list type. A non-empty page is
 * appended to activity.accounts, accountAdapter is redrawn and the page counter advances. An empty
 * or unparseable page shows a nothing-loaded toast, and the empty view too if it is the first
 * page. Both outcomes, and HTTP failures, hide the footer spinner and clear the loading flag.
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

class SearchAppHandler extends AsyncHttpResponseHandler {

    final SearchActivity activity;

    SearchAppHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String TAG = "SearchActivity";
        LogUtil.log(TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(TAG, "response " + response);

        // The raw List cast relies on accountListType producing elements that activity.accounts
        // accepts.
        List result = (List) GsonUtils.fromJson(response, GsonUtils.accountListType);

        activity.footerProgress.setVisibility(View.GONE);
        if (!ListUtils.isNullOrEmpty(result)) {
            activity.emptyView.setVisibility(View.GONE);
            activity.accounts.addAll(result);
            activity.accountAdapter.notifyDataSetChanged();
            activity.page++;
        } else {
            ToastUtils.showToastRes(activity.context, R.string.load_none);
            // page advances only on a non-empty reply, so page == 1 means no results have been
            // appended yet.
            if (activity.page == 1) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }

        activity.setLoading(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("SearchActivity", "onFailure statusCode " + statusCode);
        activity.footerProgress.setVisibility(View.GONE);
        activity.setLoading(false);
    }
}
