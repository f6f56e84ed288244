/*
 * Click handler that starts SearchActivity for one Appl from ApplAdapter's context. It passes the
 * app id under both "appids" and "appId", the app name, and tab value 5 under
 * SearchActivity.currentTabKey.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.SearchActivity;
import com.renledex.bean.Appl;

class AppSearchClickListener implements View.OnClickListener {
	final ApplAdapter adapter;
	private final Appl appl;
	
	AppSearchClickListener(
			ApplAdapter adapter,
			Appl appl) {
		this.adapter = adapter;
		this.appl = appl;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, SearchActivity.class);
		intent.putExtra("appids", appl.getAppId());
		intent.putExtra(SearchActivity.currentTabKey, 5);
		intent.putExtra("appName", appl.getAppName());
		// Appending to a StringBuilder always yields a String extra; a null id becomes the text
		// "null".
		intent.putExtra("appId", new StringBuilder().append(appl.getAppId())
				.toString());
		adapter.context.startActivity(intent);
	}

}
