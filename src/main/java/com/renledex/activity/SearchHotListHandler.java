/*
 * Async HTTP callback that appends hot-search keywords to SearchActivity's hotSearches and
 * notifies its adapter; failures are only logged under the tag "SearchActivity".
 */
package com.renledex.activity;

import java.util.List;

import org.apache.http.Header;

import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;

class SearchHotListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SearchActivity activity;

    SearchHotListHandler(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        LogUtil.log("SearchActivity", (new StringBuilder("onFailure statusCode ")).append(i).toString());
    }

    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        LogUtil.log("SearchActivity", (new StringBuilder("onSuccess statusCode ")).append(i).toString());
        String s = new String(abyte0);
        LogUtil.log("SearchActivity", (new StringBuilder("response ")).append(s).toString());
        List list = (List)GsonUtils.fromJson(s, GsonUtils.hotSearchListType);
        // Results are appended, not swapped in, so each successful call adds to what is already
        // listed; a null or empty list changes nothing.
        if (!ListUtils.isNullOrEmpty(list)) {
            activity.hotSearches.addAll(list);
            activity.hotSearchAdapter.notifyDataSetChanged();
        }
    }
}
