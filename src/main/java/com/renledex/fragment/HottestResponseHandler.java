/*
 * Handles the page-1 reload triggered by pull-to-refresh. When the body differs from the cached
 * copy, apps is cleared and refilled, cached entries matching the key prefix built for page 0 are
 * cleared, and then the new page 1 is stored. Failures are only logged; the refresh indicator is
 * always closed in onFinish.
 */
package com.renledex.fragment;

import java.util.List;

import org.apache.http.Header;

import com.renledex.bean.AppBeanM;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;

/**
 * Callback for the pull-to-refresh reload of page 1. The shown list is replaced only when the new
 * first page differs from its cached copy.
 */
class HottestResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{

	final HottestAppListFragment fragment;

	HottestResponseHandler(HottestAppListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable throwable)
	{
		LogUtil.log(HottestAppListFragment.TAG, "onFailure statusCode " + statusCode);
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
		// Runs after success or failure, so the pull-to-refresh spinner never stays up.
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content)
	{
		LogUtil.log(HottestAppListFragment.TAG, "onSuccess statusCode " + statusCode);
		String response = new String(content);
		LogUtil.log(HottestAppListFragment.TAG, "response " + response);

		List<AppBeanM> appBeanMs = GsonUtils.fromJson(response, GsonUtils.appBeanMListType);
		if (fragment.isAdded() && !ListUtils.isNullOrEmpty(appBeanMs))
		{
			String key = PageUtils.buildKey("HottestListV2", 1);
			String cacheString = PreferenceUtils.getCacheString(fragment.context, key);
			// Equal strings mean page 1 is unchanged, so the list and every cached page are left
			// as they are.
			if (!cacheString.equals(response))
			{
				fragment.apps.clear();
				ListUtils.addAllMoveToEnd(fragment.apps, appBeanMs);
				fragment.appListAdapter.notifyDataSetChanged();
				// The prefix clear runs before page 1 is written, so the new page-1 entry remains
				// in the cache afterwards.
				PreferenceUtils.clearCacheByPrefix(fragment.context, PageUtils.buildKey("HottestListV2", 0));
				PreferenceUtils.putCacheString(fragment.context, key, response);
			}
		}
	}

}
