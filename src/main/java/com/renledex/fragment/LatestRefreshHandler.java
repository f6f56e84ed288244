/*
 * Handles the pull-to-refresh request for page 1. The reply must parse to a non-empty list and
 * differ from the cached page-1 string. When it does, the handler replaces the fragment's apps,
 * clears cached page entries by the page-0 key prefix and stores the new page 1. onFinish ends the
 * refresh indicator, and failures are only logged.
 */
package com.renledex.fragment;

import java.util.List;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.bean.AppBeanM;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;

class LatestRefreshHandler extends AsyncHttpResponseHandler {
	final LatestFragment fragment;

	LatestRefreshHandler(LatestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LogUtil.log(LatestFragment.tag, "onFailure statusCode " + statusCode);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after both success and failure, so the pull indicator is reset either way.
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log(LatestFragment.tag, "onSuccess statusCode " + statusCode);
		String response = new String(responseBody);
		LogUtil.log(LatestFragment.tag, "response " + response);

		List<AppBeanM> appBeanMs = GsonUtils.fromJson(response,
				GsonUtils.appBeanMListType);
		if (fragment.isAdded() && !ListUtils.isNullOrEmpty(appBeanMs)) {
			String key = PageUtils.buildKey("LatestListV2", 1);
			String cacheString = PreferenceUtils.getCacheString(fragment.context, key);
			// An identical reply leaves the list and cache untouched and skips a redraw.
			if (!cacheString.equals(response)) {
				// Cleared before adding, so after a change the list holds only the fresh page 1.
				fragment.apps.clear();
				ListUtils.addAllMoveToEnd(fragment.apps, appBeanMs);
				fragment.adapter.notifyDataSetChanged();

				// Done before the put below, so the prefix clear cannot remove the fresh page-1
				// entry.
				PreferenceUtils.clearCacheByPrefix(fragment.context, PageUtils.buildKey(
						"LatestListV2", 0));
				PreferenceUtils.putCacheString(fragment.context, key, response);
			}
		}

	}
}
