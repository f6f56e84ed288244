/*
 * Response handler for FriendFragment's mark-all-notices-read request; success logs the status
 * code and body, failure does nothing, and neither changes the fragment.
 */
package com.renledex.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.util.LogUtil;

import org.apache.http.Header;

class NoticeStatusResponseHandler extends AsyncHttpResponseHandler {
    final FriendFragment friendFragment;

    NoticeStatusResponseHandler(FriendFragment perFriendFragment) {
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
        // new String(byte[]) decodes the body with the platform default charset.
        String response = new String(responseBody);
        LogUtil.log(FriendFragment.logTag, "response " + response);
        if (friendFragment.isAdded()) {
        }
    }
}
