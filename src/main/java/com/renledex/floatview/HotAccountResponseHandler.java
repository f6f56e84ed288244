/*
 * Handles the async response for one page of hot accounts in AccountListFloatView. It parses the
 * JSON into AccountWithHot, appends the results to the parent's list and advances its page
 * counter. In every outcome it clears the parent's loading flag and ends the pull-to-refresh.
 */
package com.renledex.floatview;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.bean.AccountBase;
import com.renledex.bean.AccountWithHot;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

class HotAccountResponseHandler extends AsyncHttpResponseHandler {
	
	final AccountListFloatView parentView;
	
	HotAccountResponseHandler(AccountListFloatView parentView) {
		this.parentView = parentView;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		LogUtil.info(AccountListFloatView.TAG, "onFailure statusCode " + statusCode);
		parentView.setLoading(false);
		parentView.refreshListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.info(AccountListFloatView.TAG, "onSuccess statusCode " + statusCode);
		String response = new String(responseBody);
		LogUtil.info(AccountListFloatView.TAG, "response " + response);
		AccountWithHot account = GsonUtils.fromJson(response, AccountWithHot.class);
		if (account != null) {
			List<AccountBase> accList = account.getResult();
			if (!ListUtils.isNullOrEmpty(accList)) {
				parentView.emptyView.setVisibility(View.GONE);
				parentView.accountList.addAll(accList);
				parentView.adapter.notifyDataSetChanged();
				// The page advances only after a non-empty page, so an empty, unparsable or failed
				// response leaves the next request on the same page.
				parentView.page++;
			} else {
				// The empty view appears only when the first page is empty; an empty later page
				// leaves the list as it is.
				if (parentView.page == 1) {
					parentView.emptyView.setVisibility(View.VISIBLE);
				}
			}
		}
		// Loading and the refresh state are reset whether or not the JSON parsed.
		parentView.setLoading(false);
		parentView.refreshListView.onRefreshComplete();
	}
}
