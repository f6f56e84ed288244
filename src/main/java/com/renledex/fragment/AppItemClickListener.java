/*
 * Click handler for one app tile in the home screen's recommended or hottest section. It records
 * an analytics event, then opens AppDetailActivity with the app id and name.
 */
package com.renledex.fragment;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.AppDetailActivity;
import com.umeng.analytics.MobclickAgent;

class AppItemClickListener implements View.OnClickListener
{

	final HomeFragment home;
	private final int position;
	private final String appName;
	private final String appId;

	AppItemClickListener(HomeFragment home, int position, String appName, String appId)
	{
		this.home = home;
		this.position = position;
		this.appName = appName;
		this.appId = appId;
	}

	@Override
	public void onClick(View v)
	{
		// Despite its name, position holds the section type that bindAppRec passes: 1 means
		// recommended, and any other value (2 in practice) is logged as hottest.
		if (position == 1)
		{
			MobclickAgent.onEvent(home.getActivity(), "home", "首页推荐" + "-" + appName);
		}
		else
		{
			MobclickAgent.onEvent(home.getActivity(), "home", "首页最热" + "-" + appName);
		}

		// Uses the context stored by HomeFragment.onCreate rather than a fresh getActivity() call.
		Intent intent = new Intent(home.context, AppDetailActivity.class);
		intent.putExtra("appIdNew", appId);
		intent.putExtra("appName", appName);
		home.context.startActivity(intent);
	}
}
