/*
 * Handles one page request for LatestFragment and keeps the page number it was built with. onStart
 * shows the footer and, if that page has a cached response, adds its items at once. onSuccess adds
 * the fresh items and overwrites that page's cache, and onFinish hides the footer. Each UI step
 * checks isAdded first, so a reply after the fragment is detached leaves its views alone. A
 * failure, an unparseable body or an empty list shows load_none.
 */
package com.renledex.fragment;

import java.util.List;

import org.apache.http.Header;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.AppBeanM;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;

class LatestPageHandler extends AsyncHttpResponseHandler {
	final LatestFragment fragment;
	/**
	 * Page this request asked for. It selects the "LatestListV2" cache key for both the read in
	 * onStart and the write in onSuccess.
	 */
	private final int page;

	LatestPageHandler(LatestFragment fragment, int page) {
		super();
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,  Throwable error) {
		LogUtil.log(LatestFragment.tag, "onFailure statusCode " + statusCode);
		if (fragment.isAdded()) {
			ToastUtils.showToastRes(fragment.context, R.string.load_none);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (fragment.isAdded()) {
			fragment.footerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (fragment.isAdded()) {
			fragment.footerView.setVisibility(View.VISIBLE);

			// The cache is read before the network reply, so cached rows appear while the request
			// is still running.
			String cacheString = PreferenceUtils.getCacheString(fragment.context,
					PageUtils.buildKey("LatestListV2", page));
			List<AppBeanM> appBeanMs = GsonUtils.fromJson(cacheString,
					GsonUtils.appBeanMListType);
			if (!ListUtils.isNullOrEmpty(appBeanMs)) {
				// Cached and fresh items both go through addAllMoveToEnd into the same list, so
				// ListUtils decides how items present in both end up.
				ListUtils.addAllMoveToEnd(fragment.apps, appBeanMs);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log(LatestFragment.tag, "onSuccess statusCode " + statusCode);
		// Decoded with the platform default charset.
		String response = new String(responseBody);
		LogUtil.log(LatestFragment.tag, "response " + response);

		List<AppBeanM> appBeanMs = GsonUtils.fromJson(response,
				GsonUtils.appBeanMListType);
		if (fragment.isAdded()) {
			if (appBeanMs != null) {
				if (!ListUtils.isNullOrEmpty(appBeanMs)) {
					ListUtils.addAllMoveToEnd(fragment.apps, appBeanMs);
					fragment.adapter.notifyDataSetChanged();
					// Cached only when non-empty, so an empty page keeps earlier data for that
					// page.
					PreferenceUtils.putCacheString(fragment.context,
							PageUtils.buildKey("LatestListV2",page), response);
				} else {
					ToastUtils.showToastRes(fragment.context, R.string.load_none);
				}
			} else {
				ToastUtils.showToastRes(fragment.context, R.string.load_none);
			}
		}

	}
}
