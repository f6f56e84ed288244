/*
 * Appends a page of news comments for NewsCommentActivity. A non-empty parsed list is added to
 * activity.comments, the adapter is refreshed and activity.page goes up by one. An empty or
 * unparsed reply shows load_none and leaves page unchanged, so page only advances when comments
 * arrive. Both success and failure hide the footer and clear the loading flag.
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

class NewsCommentLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final NewsCommentActivity activity;

    NewsCommentLoadHandler(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(NewsCommentActivity.TAG, "onFailure statusCode " + statusCode);
        activity.footerView.setVisibility(View.GONE);
        // loading is reset on both reply paths, so it never stays true after a reply arrives.
        activity.loading = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(NewsCommentActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(NewsCommentActivity.TAG, "response " + response);
        List comments = (List) GsonUtils.fromJson(response, GsonUtils.newsCommentListType);
        if (!ListUtils.isNullOrEmpty(comments)) {
            activity.comments.addAll(comments);
            activity.adapter.notifyDataSetChanged();
            activity.page++;
        } else {
            ToastUtils.showToastRes(activity, R.string.load_none);
        }
        activity.footerView.setVisibility(View.GONE);
        activity.loading = false;
    }
}
