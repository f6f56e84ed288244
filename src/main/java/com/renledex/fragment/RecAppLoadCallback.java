/*
 * Handles the home screen's recommended-app request (POST type 1). On success, the body is parsed
 * as an AppRecBean list, and only a non-empty result is written raw to HomeRecListV2. The
 * fragment's cache listener then calls applyRecApps. A failure is only logged, so the section
 * keeps showing its cached apps.
 */
package com.renledex.fragment;

import java.util.List;

import org.apache.http.Header;

import com.renledex.bean.AppRecBean;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;

class RecAppLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler
{

	final HomeFragment home;

	RecAppLoadCallback(HomeFragment home)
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
		List<AppRecBean> list = GsonUtils.fromJson(response, GsonUtils.appRecListType);
		// The non-empty check keeps a bad or empty reply from hiding the recommended section.
		if (!ListUtils.isNullOrEmpty(list))
		{
			PreferenceUtils.putCacheString(home.context, "HomeRecListV2", response);
		}
	}

}
