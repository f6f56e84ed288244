/*
 * Loads a page of message senders for FriendMessageActivity, merges them into userList with
 * ListUtils.addAllMoveToEnd and refreshes the adapter. The footer spinner is shown in onStart and
 * hidden in onFinish. The HTTP library calls these around both success and failure, so the result
 * paths do not touch the footer.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.UserM;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

class FriendMessageLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FriendMessageActivity activity;

	FriendMessageLoadHandler(FriendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.footerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.footerView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, java.lang.Throwable error) {
		LogUtil.log(FriendMessageActivity.logTag, "onFailure statusCode " + statusCode);
		// A failure shows the load-none message rather than a network error.
		ToastUtils.showToastRes(activity, R.string.load_none);
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		LogUtil.log(FriendMessageActivity.logTag, "onSuccess statusCode " + statusCode);
		String responseString = new String(responseBody);
		LogUtil.log(FriendMessageActivity.logTag, "response " + responseString);
		List<UserM> newUserList = (List<UserM>) GsonUtils.fromJson(responseString, GsonUtils.userMListType);
		LogUtil.log(FriendMessageActivity.logTag, "response " + newUserList);
		// A null parse and an empty list both end in the same load-none toast, and userList is
		// left unchanged.
		if (newUserList != null) {
			if (!ListUtils.isNullOrEmpty(newUserList)) {
				ListUtils.addAllMoveToEnd(activity.userList, newUserList);
				activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToastRes(activity, R.string.load_none);
			}
		} else {
			ToastUtils.showToastRes(activity, R.string.load_none);
		}
	}

}
