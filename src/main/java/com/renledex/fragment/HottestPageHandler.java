package com.renledex.fragment;

import org.apache.http.Header;

import com.renledex.util.LogUtil;

/**
 * Callback for one page requested by loadHottestApps, keeping the requested page number.
 */
class HottestPageHandler extends com.a.a.a.f
{

	final HottestAppListFragment fragment;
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
		// Failure only logs the status code.
		LogUtil.log(HottestAppListFragment.TAG, "onFailure statusCode " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content)
	{
		LogUtil.log(HottestAppListFragment.TAG, "onSuccess statusCode " + statusCode);
	}
}
