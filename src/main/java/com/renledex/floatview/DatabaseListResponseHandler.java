/*
 * Handles responses from DatabaseFloatView.loadPage. The footer is visible from start to finish of
 * each request. A non-empty dbUrl switches the overlay to the WebView and loads that URL.
 * Otherwise the WebView is hidden and any dbList rows are appended to newsList. An empty toast
 * appears only when nothing was returned and nothing is loaded yet. A failure only shows a
 * network-error toast and keeps the current content.
 */
package com.renledex.floatview;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.DatabaseUrlOrList;
import com.renledex.bean.News;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class DatabaseListResponseHandler extends AsyncHttpResponseHandler {
	final DatabaseFloatView owner;

	DatabaseListResponseHandler(DatabaseFloatView base_view) {
		owner = base_view;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LogUtil.log(DatabaseFloatView.TAG, "onFailure statusCode "
				+ statusCode);

		ToastUtils.showToastRes(owner.context, R.string.network_error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after both success and failure, so the footer is always hidden again.
		owner.footerView.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		owner.footerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log(DatabaseFloatView.TAG, "onSuccess statusCode "
				+ statusCode);

		String response = new String(responseBody);

		LogUtil.log(DatabaseFloatView.TAG, "response " + response);

		DatabaseUrlOrList result = GsonUtils.fromJson(response,
				DatabaseUrlOrList.class);

		if (result != null) {
			String webUrl = result.getDbUrl();
			// A URL takes precedence: if present, any list in the same response is ignored.
			if (!StringUtils.isEmpty(webUrl)) {
				owner.listView.setVisibility(View.GONE);
				owner.webContainer.setVisibility(View.VISIBLE);
				owner.webView.loadUrl(webUrl);
			} else {
				owner.webContainer.setVisibility(View.GONE);

				List<News> dbList = result.getDbList();
				if (!ListUtils.isNullOrEmpty(dbList)) {
					owner.listView.setVisibility(View.VISIBLE);
					ListUtils.addAllMoveToEnd(owner.newsList, dbList);
					owner.adapter.notifyDataSetChanged();
				} else {
					// When a later page returns nothing, the rows already loaded stay visible with
					// no message.
					if (ListUtils.isNullOrEmpty(owner.newsList)) {
						owner.listView.setVisibility(View.GONE);
						ToastUtils.showToastRes(owner.context, R.string.empty);
					}
				}
			}
		} else {
			// Reached when the body cannot be parsed into DatabaseUrlOrList.
			ToastUtils.showToastRes(owner.context, R.string.empty);
		}
	}
}
