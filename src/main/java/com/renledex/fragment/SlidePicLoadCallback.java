/*
 * Handles the banner picture request. On success, the body is parsed as a SlidePic list, and only
 * a non-empty result is written raw to HomePicListV2. HomeFragment then reloads the slides and
 * rebuilds the dots through its preference listener. A failure is only logged and the cached
 * banner stays.
 */
package com.renledex.fragment;

import java.util.List;

import org.apache.http.Header;

import com.renledex.bean.SlidePic;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;

class SlidePicLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler
{

	final HomeFragment home;

	SlidePicLoadCallback(HomeFragment home)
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
		List<SlidePic> list = GsonUtils.fromJson(response, GsonUtils.slidePicListType);
		// Empty or unparsable bodies are not cached, so the banner never loses its slides this
		// way.
		if (!ListUtils.isNullOrEmpty(list))
		{
			PreferenceUtils.putCacheString(home.context, "HomePicListV2", response);
		}
	}
}
