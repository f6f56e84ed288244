package com.renledex.fragment;

import org.apache.http.Header;

import com.renledex.util.LogUtil;

/**
 * Callback for the pull-to-refresh reload of page 1.
 */
class HottestResponseHandler extends com.a.a.a.f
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
		// onRefreshComplete runs on both failure and success, so the refresh spinner always stops.
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content)
	{
		LogUtil.log(HottestAppListFragment.TAG, "onSuccess statusCode " + statusCode);
		fragment.listView.onRefreshComplete();
	}

}
