/*
 * Handles a page of account search results wrapped in an AccountWithHot object. A non-empty result
 * list is appended to activity.accounts, the adapter is redrawn and the page counter advances.
 * When the wrapper's isFind is false, the hot-account tip is also shown. An empty list and an
 * unparseable body both give the same nothing-loaded toast, plus the empty view on the first page.
 * The footer spinner and the loading flag are cleared on every path.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.AccountBase;
import com.renledex.bean.AccountWithHot;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class SearchHotAccountHandler extends AsyncHttpResponseHandler {

    final SearchActivity activity;

    SearchHotAccountHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String TAG = "SearchActivity";
        LogUtil.log(TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(TAG, "response " + response);

        AccountWithHot accountWithHot = GsonUtils.fromJson(response, AccountWithHot.class);

        activity.footerProgress.setVisibility(View.GONE);
        if (accountWithHot != null) {
            // The wrapper can parse while its result list is null or empty; both cases fall to the
            // else branch below.
            List<AccountBase> result = accountWithHot.getResult();
            if (!ListUtils.isNullOrEmpty(result)) {
                activity.emptyView.setVisibility(View.GONE);
                activity.accounts.addAll(result);
                activity.accountAdapter.notifyDataSetChanged();
                activity.page++;

                // The tip is only ever made visible here, never hidden, so once shown it stays up
                // for later pages.
                if (!accountWithHot.isFind()) {
                    activity.hotAccountTip.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToastRes(activity.context, R.string.load_none);
                // page == 1 holds only while nothing has been appended, because page advances
                // solely on a non-empty result.
                if (activity.page == 1) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Same handling as an empty list, so the user can't tell a bad body from no results.
            ToastUtils.showToastRes(activity.context, R.string.load_none);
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
