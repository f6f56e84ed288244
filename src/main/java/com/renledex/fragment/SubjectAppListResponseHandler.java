/*
 * Handles one page request from SubjectAppListFragment. When the request starts, it shows the
 * footer and appends any cached copy of that page. When the reply arrives, it appends the decoded
 * list and stores the raw reply as that page's cache. Failures and null or empty results show
 * load_none, and the footer is hidden when the request finishes either way. All view, toast and
 * cache work is skipped once the fragment is not added.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.AppBeanM;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class SubjectAppListResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * The requested page, used to build the same cache key at start and on success.
	 */
	private final int page;
	final SubjectAppListFragment fragment;

	SubjectAppListResponseHandler(SubjectAppListFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onFailure(int arg0, Header[] headers, byte[] arg2,
                          Throwable arg3) {
		LogUtil.log(SubjectAppListFragment.TAG, "onFailure statusCode " + arg0);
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
			// The cached copy of this page goes on screen before the network reply arrives.
			String oldCache = PreferenceUtils.getCacheString(fragment.context,
					SubjectAppListFragment.cacheKeyFor(fragment, page));
			List<AppBeanM> apps = fragment.parseList(oldCache);
			if (!ListUtils.isNullOrEmpty(apps)) {
				ListUtils.addAllMoveToEnd(fragment.appList, apps);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] headers, byte[] response) {
		LogUtil.log(SubjectAppListFragment.TAG, "onSuccess statusCode " + arg0);
		String res = new String(response);
		LogUtil.log(SubjectAppListFragment.TAG, "response " + res);
		List<AppBeanM> list = fragment.parseList(res);
		if (fragment.isAdded()) {
			if (list != null) {
				if (!ListUtils.isNullOrEmpty(list)) {
					ListUtils.addAllMoveToEnd(fragment.appList, list);
					fragment.adapter.notifyDataSetChanged();
					PreferenceUtils.putCacheString(fragment.context,
							SubjectAppListFragment.cacheKeyFor(fragment, page), res);
				} else {
					ToastUtils.showToastRes(fragment.context,
							R.string.load_none);
				}
			} else {
				ToastUtils.showToastRes(fragment.context, R.string.load_none);
			}
		}
	}

}
