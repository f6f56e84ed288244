/*
 * Appends a page of User entries to FriendsActivity.users. The page counter advances only for a
 * non-empty page, so after an empty or failed reply the same page is requested next. The footer is
 * hidden and the loading flag cleared at the end of both callbacks.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.User;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

class FriendsLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FriendsActivity activity;

	FriendsLoadHandler(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, java.lang.Throwable error) {
		// On failure the status is logged and the footer and loading flag are reset.
		LogUtil.log(FriendsActivity.logTag, "onFailure statusCode " + statusCode);
		activity.footerView.setVisibility(View.GONE);
		activity.loading = false;
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		LogUtil.log(FriendsActivity.logTag, "onSuccess statusCode " + statusCode);
		String responseString = new String(responseBody);
		LogUtil.log(FriendsActivity.logTag, "response " + responseString);
		// A body Gson cannot parse gives null, which is treated the same as an empty list and
		// shows the load-none toast.
		List<User> userList = (List<User>) GsonUtils.fromJson(responseString, GsonUtils.userListType);
		if (!ListUtils.isNullOrEmpty(userList)) {
			activity.users.addAll(userList);
			activity.page++;
			activity.adapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToastRes(activity, R.string.load_none);
		}
		activity.footerView.setVisibility(View.GONE);
		activity.loading = false;
	}

}
