/*
 * Click handler for a beta row's search button. It starts SearchActivity from the adapter's
 * context with tab value 5 under SearchActivity.currentTabKey, and the bean's name and id as the
 * "appName" and "appId" extras.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.SearchActivity;
import com.renledex.bean.AppBetaBean;

class BetaSearchListener implements View.OnClickListener {
	final BetaListAdapter adapter;
	private final AppBetaBean bean;

	BetaSearchListener(BetaListAdapter adapter, AppBetaBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SearchActivity.class);
		intent.putExtra(SearchActivity.currentTabKey, 5);
		intent.putExtra("appName", bean.getAppName());
		intent.putExtra("appId", bean.getAppId());
		adapter.context.startActivity(intent);
	}

}
