/*
 * Response handler for FriendFragment's friend-list request. It shows the fragment's footer
 * spinner from onStart to onFinish and, on a non-empty reply, replaces both friends and
 * filteredFriends with the new users before notifying the adapter. A failed, null or empty reply
 * shows a load_none toast and leaves the current lists as they were.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.UserM;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class FriendListResponseHandler extends
        AsyncHttpResponseHandler {
    final FriendFragment friendFragment;

    FriendListResponseHandler(FriendFragment perFriendFragment) {
        friendFragment = perFriendFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        LogUtil.log(FriendFragment.logTag, "onFailure statusCode "
                + statusCode);
        // Every callback checks isAdded, since the reply can arrive after the fragment is
        // detached, when getActivity returns null.
        if (friendFragment.isAdded()) {
            ToastUtils.showToastRes(
                    friendFragment.getActivity(), R.string.load_none);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (friendFragment.isAdded()) {
            friendFragment.footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (friendFragment.isAdded()) {
            friendFragment.footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] responseBody) {
        LogUtil.log(FriendFragment.logTag, "onSuccess statusCode "
                + statusCode);
        String response = new String(responseBody);
        LogUtil.log(FriendFragment.logTag, "response " + response);
        // A null result and an empty list are handled alike, both ending in the load_none toast
        // below.
        List<UserM> userMList = (List<UserM>) GsonUtils.fromJson(response,
                GsonUtils.userMListType);
        if (friendFragment.isAdded()) {
            if (userMList != null) {
                if (!ListUtils.isNullOrEmpty(userMList)) {
                    // Clearing first makes the reply a full replacement rather than an append;
                    // both lists get the same users, so any search filter in effect is dropped
                    // until the search text next changes.
                    friendFragment.friends.clear();
                    friendFragment.filteredFriends.clear();
                    ListUtils.addAllMoveToEnd(
                            friendFragment.friends, userMList);
                    ListUtils.addAllMoveToEnd(
                            friendFragment.filteredFriends, userMList);
                    friendFragment.adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToastRes(
                            friendFragment.getActivity(),
                            R.string.load_none);
                }
            } else {
                ToastUtils.showToastRes(
                        friendFragment.getActivity(), R.string.load_none);
            }
        }
    }
}
