/*
 * Handles the response to refresh(). It parses the JSON into AccountWithHot and replaces the
 * owner's rows with the result, resetting paging. In every outcome it clears the owner's loading
 * flag and stops the pull-to-refresh animation.
 */
package com.renledex.floatview;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.bean.AccountBase;
import com.renledex.bean.AccountWithHot;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

class AccountListResponseHandler extends AsyncHttpResponseHandler {
	final AccountListFloatView owner;

	AccountListResponseHandler(AccountListFloatView accountlistfloatview) {
		owner = accountlistfloatview;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LogUtil.log(AccountListFloatView.TAG, "onFailure statusCode "
				+ statusCode);

		// Cleared on failure too; otherwise every later refresh and page load would be refused.
		owner.setLoading(false);
		owner.refreshListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers,
			byte[] responseBody) {
		LogUtil.log(AccountListFloatView.TAG, "onSuccess statusCode "
				+ statusCode);

		// Decoded with the platform default charset.
		String response = new String(responseBody);

		LogUtil.log(AccountListFloatView.TAG, "response " + response);

		AccountWithHot result = GsonUtils.fromJson(response,
				AccountWithHot.class);

		if (result != null) {
			List<AccountBase> list = result.getResult();

			// A null or empty result leaves the current rows and the page number unchanged.
			if (!ListUtils.isNullOrEmpty(list)) {
				owner.accountList.clear();
				owner.accountList.addAll(list);
				owner.adapter.notifyDataSetChanged();

				// Page 1 is now loaded, so the next scroll-triggered load asks for page 2.
				owner.page = 2;
			}
		}

		owner.setLoading(false);
		owner.refreshListView.onRefreshComplete();
	}

}
