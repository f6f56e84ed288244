/*
 * Async HTTP callback that loads RecommendFriendActivity's suggested users: a non-empty JSON user
 * list replaces the activity's users and a new RecommendFriendAdapter is set on its grid view;
 * failures are only logged.
 */
package com.renledex.activity;

import java.util.List;

import org.apache.http.Header;

import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;

class RecommendFriendListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RecommendFriendActivity activity;

    RecommendFriendListResponseHandler(RecommendFriendActivity recommendFriendActivity) {
        activity = recommendFriendActivity;
    }

    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        LogUtil.log(RecommendFriendActivity.logTag, (new StringBuilder("onFailure statusCode ")).append(i).toString());
    }

    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        LogUtil.log(RecommendFriendActivity.logTag, (new StringBuilder("onSuccess statusCode ")).append(i).toString());
        String s = new String(abyte0);
        LogUtil.log(RecommendFriendActivity.logTag, (new StringBuilder("response ")).append(s).toString());
        List list = (List) GsonUtils.fromJson(s, GsonUtils.userListType);
        // A null or empty result leaves the grid as it was, and the user sees no message.
        if (!ListUtils.isNullOrEmpty(list)) {
            activity.users = list;
            // The activity is passed twice: once as the owner of selectedUsers and once as the
            // Context used to inflate rows.
            RecommendFriendAdapter recommendFriendAdapter = new RecommendFriendAdapter(activity, activity, activity.users);
            activity.gridView.setAdapter(recommendFriendAdapter);
        }
    }
}
