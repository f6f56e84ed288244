/*
 * Handles the reply to the clear-recent-visitors request sent by VisitorFragment.clearVisitors. If
 * the parsed Result reports success, it empties the fragment's visitor list, refreshes the
 * adapter, writes 0 to a cached long and shows clear_success. A failed Result, an unparseable body
 * and a network failure each show their own toast.
 */
package com.renledex.fragment;

import com.renledex.R;
import com.renledex.bean.Result;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class ClearVisitorHandler extends AsyncHttpResponseHandler {
	final VisitorFragment fragment;

	ClearVisitorHandler(VisitorFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,  Throwable error) {
		LogUtil.log(VisitorFragment.tag, "onFailure statusCode " + statusCode);
		// Uses the context that VisitorFragment captures in onCreateView.
		ToastUtils.showToastRes(fragment.context, R.string.network_error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log(VisitorFragment.tag, "onSuccess statusCode " + statusCode);
		String response = new String(responseBody);
		LogUtil.log(VisitorFragment.tag, "response " + response);

		Result result = GsonUtils.fromJson(response, Result.class);
		if (result != null) {
			if (result.isSuccess()) {
				// Cleared in place because the adapter holds this same list.
				fragment.visitors.clear();
				fragment.adapter.notifyDataSetChanged();
				// Writes 0 under this key only after a successful clear.
				PreferenceUtils.putCacheLong(fragment.context,
						"UserCenterFragment-key", 0L);
				ToastUtils.showToastRes(fragment.context, R.string.clear_success);
			} else {
				ToastUtils.showToastRes(fragment.context, R.string.clear_failure);
			}
		} else {
			ToastUtils.showToastRes(fragment.context, R.string.system_error);
		}
	}
}
