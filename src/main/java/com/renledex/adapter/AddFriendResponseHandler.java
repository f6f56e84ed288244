/*
 * Turns the reply to the agree-friend request into a toast. A failed request shows the network
 * error. A successful one has its body parsed as JSON into a Result, and that Result's status
 * string picks the message.
 */
package com.renledex.adapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.Result;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

/**
 * 加好友 response
 */
class AddFriendResponseHandler extends AsyncHttpResponseHandler {

    final FriendMessageAdapter adapter;

    AddFriendResponseHandler(FriendMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(FriendMessageAdapter.TAG, "onFailure statusCode " + statusCode);
        ToastUtils.showToastRes(adapter.context, R.string.network_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(FriendMessageAdapter.TAG, "onSuccess statusCode " + statusCode);
        // Decoded with the platform default charset.
        String response = new String(responseBody);
        LogUtil.log(FriendMessageAdapter.TAG, "response " + response);
        Result result = GsonUtils.fromJson(response, Result.class);
        // When parsing yields no Result, the system error toast is shown instead.
        if (result != null) {
            String s = result.getStatus();
            // Status "1" shows success and "2" shows the already-friends text; any other status,
            // null included, falls to the failure toast.
            if ("1".equals(s)) {
                ToastUtils.showToastRes(adapter.context, R.string.add_success);
            } else if ("2".equals(s)) {
                ToastUtils.showToastRes(adapter.context, R.string.isfriend);
            } else {
                ToastUtils.showToastRes(adapter.context, R.string.add_fail);
            }
        } else {
            ToastUtils.showToastRes(adapter.context, R.string.system_error);
        }
    }
}
