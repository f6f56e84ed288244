/*
 * Async HTTP callback for RecommendFriendActivity that finishes the activity once the request
 * succeeds; on failure it only logs the status code and the activity stays open.
 */
package com.renledex.activity;

import org.apache.http.Header;

import com.renledex.util.LogUtil;

class FinishOnSuccessHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RecommendFriendActivity activity;

    FinishOnSuccessHandler(RecommendFriendActivity recommendFriendActivity) {
        activity = recommendFriendActivity;
    }

    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        LogUtil.log(RecommendFriendActivity.logTag, (new StringBuilder("onFailure statusCode ")).append(i).toString());
    }

    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        LogUtil.log(RecommendFriendActivity.logTag, (new StringBuilder("onSuccess statusCode ")).append(i).toString());
        // The body is decoded and logged but not inspected, so any response that reaches onSuccess
        // finishes the activity.
        String s = new String(abyte0);
        LogUtil.log(RecommendFriendActivity.logTag, (new StringBuilder("response ")).append(s).toString());
        activity.finish();
    }
}
