/*
 * Handles the reply to a clear-messages request for FriendMessageActivity. The JSON is read as a
 * Result, and if it reports success the activity's userList is emptied and its adapter refreshed.
 * Each outcome ends in a toast: network error, cleared, failed, or system error for an unreadable
 * body.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.Result;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

class ClearMessagesResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FriendMessageActivity activity;

	ClearMessagesResponseHandler(FriendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, java.lang.Throwable error) {
		LogUtil.log(FriendMessageActivity.logTag, "onFailure statusCode " + statusCode);
		ToastUtils.showToastRes(activity.context, R.string.network_error);
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		LogUtil.log(FriendMessageActivity.logTag, "onSuccess statusCode " + statusCode);
		String responseString = new String(responseBody);
		LogUtil.log(FriendMessageActivity.logTag, "response " + responseString);
		Result result = GsonUtils.fromJson(responseString, Result.class);
		if (result != null) {
			if (result.isSuccess()) {
				// The list is emptied only after the server confirms, so a failed request leaves
				// the shown messages in place.
				activity.userList.clear();
				activity.adapter.notifyDataSetChanged();
				ToastUtils.showToastRes(activity.context, R.string.clear_success);
			} else {
				ToastUtils.showToastRes(activity.context, R.string.clear_failure);
			}
		} else {
			// Null means the body could not be parsed as a Result, and this is reported as a
			// system error rather than as a failed clear.
			ToastUtils.showToastRes(activity.context, R.string.system_error);
		}
	}

}
