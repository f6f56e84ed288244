/*
 * Receives suggested users for a FriendFragment and appends them to its interestedFriends list
 * when the fragment is attached and the reply holds any; failures are ignored.
 */
package com.renledex.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.bean.UserM;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

class InterestedFriendResponseHandler extends AsyncHttpResponseHandler {
    final FriendFragment friendFragment;

    InterestedFriendResponseHandler(FriendFragment perFriendFragment) {
        friendFragment = perFriendFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(FriendFragment.logTag, "onSuccess statusCode "
                + statusCode);
        String response = new String(responseBody);
        LogUtil.log(FriendFragment.logTag, "response " + response);
        List<UserM> userMList = (List<UserM>) GsonUtils.fromJson(response,
                GsonUtils.userMListType);
        if (friendFragment.isAdded() && !ListUtils.isNullOrEmpty(userMList)) {
            // The adapter is not notified here; the users appear only once filterFriends next
            // copies them into filteredFriends.
            ListUtils.addAllMoveToEnd(friendFragment.interestedFriends,
                    userMList);
        }
    }
}
