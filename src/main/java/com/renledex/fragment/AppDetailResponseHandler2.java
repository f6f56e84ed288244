/*
 * Handles the HTTP reply for one page of news items on an AppDetailFragment. A non-empty reply is
 * appended to the fragment's list and advances its page counter; an empty one shows a load_none
 * toast and, if no page has loaded yet, the empty view. Both callbacks clear newsLoaded while the
 * fragment is attached, and the footer spinner is hidden only when tab 3 is current.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class AppDetailResponseHandler2 extends
		AsyncHttpResponseHandler {
	final AppDetailFragment detailFragment;

	AppDetailResponseHandler2(AppDetailFragment perDetailFragment) {
		detailFragment = perDetailFragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		LogUtil.log("AppDetailActivity", "onFailure statusCode "
				+ statusCode);
		// Skips all view and flag work once the fragment is detached, since its views and activity
		// may then be gone.
		if (detailFragment.isAdded()) {
			if (detailFragment.currentTab == 3) {
				detailFragment.footerView.setVisibility(View.GONE);
			}
			detailFragment.newsLoaded = false;
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log("AppDetailActivity", "onSuccess statusCode "
				+ statusCode);
		String response = new String(responseBody);//app最新信息
		LogUtil.log("AppDetailActivity", "response " + response);
		// Parsing happens before the isAdded check, so it runs even when the result is then
		// dropped.
		List newsList = (List) GsonUtils.fromJson(response,
				GsonUtils.newsListType);
		if (detailFragment.isAdded()) {
				if(detailFragment.currentTab == 3) {
					if (!ListUtils.isNullOrEmpty(newsList)) {
						detailFragment.newsList.addAll(newsList);
						detailFragment.newsAdapter.notifyDataSetChanged();
						// newsPage advances only when items arrive, so an empty reply leaves it
						// unchanged.
						detailFragment.newsPage++;
					} else {
						ToastUtils.showToastRes(detailFragment.getActivity(),
								R.string.load_none);
						// The empty view appears only when no earlier page has added anything to
						// newsList.
						if(detailFragment.newsList.isEmpty()) {
							detailFragment.emptyView.setVisibility(View.VISIBLE);
						}
					}
					detailFragment.footerView.setVisibility(View.GONE);
				}
			detailFragment.newsLoaded = false;
		}
	}
}
