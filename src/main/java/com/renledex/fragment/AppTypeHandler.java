/*
 * Handles the app-type request for AppTypeFragment. onStart shows the footer and fills the list
 * from the cached previous response. onSuccess merges the fresh list and stores the raw response
 * under the same key, and onFinish hides the footer. Each UI step first checks isAdded, so a reply
 * that arrives after the fragment is detached leaves its views alone. Failures and empty or
 * unparseable replies show the load_none toast.
 */
package com.renledex.fragment;

import java.util.List;

import org.apache.http.Header;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.AppTypeBean;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;

class AppTypeHandler extends AsyncHttpResponseHandler {
	final AppTypeFragment fragment;

	AppTypeHandler(AppTypeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,  Throwable error) {
		LogUtil.log(AppTypeFragment.tag, "onFailure statusCode " + statusCode);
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

			// This is the key onSuccess writes, so the cache holds the last non-empty response.
			String cacheString = PreferenceUtils.getCacheString(fragment.context,
					"TypeTypeListV2");
			List<AppTypeBean> cacheTypes = GsonUtils.fromJson(cacheString,
					GsonUtils.appTypeListType);
			if (!ListUtils.isNullOrEmpty(cacheTypes)) {
				// Cached and fresh items both go through addAllMoveToEnd into the same list, so
				// ListUtils decides how repeated entries are handled.
				ListUtils.addAllMoveToEnd(fragment.types, cacheTypes);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log(AppTypeFragment.tag, "onSuccess statusCode " + statusCode);
		// Decoded with the platform default charset.
		String response = new String(responseBody);
		LogUtil.log(AppTypeFragment.tag, "response " + response);

		// Parsing runs before the isAdded check. A null result means the body did not parse as a
		// list.
		List<AppTypeBean> types = GsonUtils.fromJson(response,
				GsonUtils.appTypeListType);
		if (fragment.isAdded()) {
			if (types != null) {
				if (!ListUtils.isNullOrEmpty(types)) {
					ListUtils.addAllMoveToEnd(fragment.types, types);
					fragment.adapter.notifyDataSetChanged();
					// Only a non-empty list is cached, so an empty reply keeps the earlier cache.
					PreferenceUtils.putCacheString(fragment.context,
							"TypeTypeListV2", response);
				} else {
					ToastUtils.showToastRes(fragment.context, R.string.load_none);
				}
			} else {
				ToastUtils.showToastRes(fragment.context, R.string.load_none);
			}
		}
	}
}
