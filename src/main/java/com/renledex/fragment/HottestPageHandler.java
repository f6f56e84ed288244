/*
 * The footer view acts as a loading indicator from onStart to onFinish. A successful non-empty
 * page is cached under a key built from HottestListV2 and the page number, and the next onStart
 * for that page reads that entry. A failed or empty response shows the load_none toast.
 */
package com.renledex.fragment;

import java.util.List;

import org.apache.http.Header;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.AppBeanM;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;

/**
 * Callback for one page requested by loadHottestApps, keeping the requested page number. The
 * cached copy of that page is shown at start, and the server copy is appended on success.
 */
class HottestPageHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{

	final HottestAppListFragment fragment;
	/**
	 * The page this request asked for; it selects the cache key in onStart and onSuccess.
	 */
	private final int page;

	HottestPageHandler(HottestAppListFragment fragment, int page)
	{
		super();
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable throwable)
	{
		LogUtil.log(HottestAppListFragment.TAG, "onFailure statusCode " + statusCode);
		// The toast is skipped if the fragment has been detached meanwhile.
		if (fragment.isAdded())
		{
			ToastUtils.showToastRes(fragment.context, R.string.load_none);
		}
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
		if (fragment.isAdded())
		{
			fragment.footerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (fragment.isAdded())
		{
			fragment.footerView.setVisibility(View.VISIBLE);

			// Reads this page's cached JSON before the network reply arrives, so the list can grow
			// immediately.
			String cacheString = PreferenceUtils.getCacheString(fragment.context,
					PageUtils.buildKey("HottestListV2", page));
			List<AppBeanM> appBeanMs = GsonUtils.fromJson(cacheString, GsonUtils.appBeanMListType);
			if (!ListUtils.isNullOrEmpty(appBeanMs))
			{
				ListUtils.addAllMoveToEnd(fragment.apps, appBeanMs);
				fragment.appListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content)
	{
		LogUtil.log(HottestAppListFragment.TAG, "onSuccess statusCode " + statusCode);
		String response = new String(content);
		LogUtil.log(HottestAppListFragment.TAG, "response " + response);

		// Parsing happens before the isAdded check, but the result is used only while the fragment
		// is attached.
		List<AppBeanM> appBeanMs = GsonUtils.fromJson(response, GsonUtils.appBeanMListType);
		if (fragment.isAdded())
		{
			if (!ListUtils.isNullOrEmpty(appBeanMs))
			{
				ListUtils.addAllMoveToEnd(fragment.apps, appBeanMs);
				fragment.appListAdapter.notifyDataSetChanged();
				// The page is cached only after a non-empty result has been shown, so an empty
				// reply never replaces a good cached page.
				PreferenceUtils.putCacheString(fragment.context, PageUtils.buildKey("HottestListV2", page),
						response);
			}
			else
			{
				// An empty result is treated like a failure and shows the same load_none message.
				ToastUtils.showToastRes(fragment.context, R.string.load_none);
			}
		}
	}
}
