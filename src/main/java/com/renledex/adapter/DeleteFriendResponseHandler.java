/*
 * Receives the reply to the delete-friend request. On success it parses the body as ResultM and,
 * when the status is 1, removes the user from the owning FriendListAdapter's list and refreshes
 * it. Both success and failure close the progress dialog opened by DeleteFriendConfirmListener.
 */
package com.renledex.adapter;

import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.bean.ResultM;
import com.renledex.bean.User;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;

import org.apache.http.Header;

class DeleteFriendResponseHandler extends AsyncHttpResponseHandler {
    private final ProgressDialog v;
    final DeleteFriendConfirmListener owner;
    private final User user;

    DeleteFriendResponseHandler(DeleteFriendConfirmListener owner, User user, ProgressDialog v) {
        this.owner = owner;
        this.user = user;
        this.v = v;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        LogUtil.log(FriendListAdapter.TAG, "onFailure statusCode " + statusCode);
        if (v.isShowing()) {
            v.dismiss();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(FriendListAdapter.TAG, "onSuccess statusCode " + statusCode);
        // The body is decoded with the platform default charset.
        String str = new String(responseBody);
        LogUtil.log(FriendListAdapter.TAG, "response " + str);
        ResultM resultM = GsonUtils.fromJson(str, ResultM.class);
        // A null parse result, or any status other than 1, leaves the list unchanged; only the
        // dialog is closed.
        if (resultM != null) {
            int status = resultM.getStatus();
            if (status == 1) {
                owner.owner.users.remove(user);
                owner.owner.notifyDataSetChanged();
            }
        }

        if (v.isShowing()) {
            v.dismiss();
        }
    }
}
