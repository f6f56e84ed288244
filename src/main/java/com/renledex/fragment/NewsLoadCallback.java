/*
 * Handles the home screen's news request. On success, the body is parsed as a HomeNews list, and
 * only a non-empty result is stored raw under HomeNewsListV2. The fragment's preference listener
 * then calls applyNews to show the new entries. A failure is only logged and leaves the cached
 * news untouched.
 */
package com.renledex.fragment;

import java.util.List;

import org.apache.http.Header;

import com.renledex.bean.HomeNews;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;

class NewsLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler
{

	final HomeFragment home;

	NewsLoadCallback(HomeFragment home)
	{
		super();
		this.home = home;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable arg3)
	{
		LogUtil.log(HomeFragment.TAG, "onFailure statusCode " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content)
	{
		LogUtil.log(HomeFragment.TAG, "onSuccess statusCode " + statusCode);
		// Decodes the body with the platform default charset.
		String response = new String(content);
		LogUtil.log(HomeFragment.TAG, "response " + response);
		List<HomeNews> list = GsonUtils.fromJson(response, GsonUtils.homeNewsListType);
		// Empty or unparsable responses are dropped, so a bad reply cannot blank the news rows.
		if (!ListUtils.isNullOrEmpty(list))
		{
			PreferenceUtils.putCacheString(home.context, "HomeNewsListV2", response);
		}
	}

}
