/*
 * WebView client for the database overlay. It leaves URL loading to the default behaviour, so
 * links open inside the same WebView.
 */
package com.renledex.floatview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DatabaseWebViewClient extends WebViewClient {
	final DatabaseFloatView owner;

	DatabaseWebViewClient(DatabaseFloatView floatview) {
		owner = floatview;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

}
