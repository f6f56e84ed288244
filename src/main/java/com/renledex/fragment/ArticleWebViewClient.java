/*
 * Keeps link navigation inside the article view: each clicked URL is loaded into the same WebView,
 * and returning true stops the default handling.
 */
package com.renledex.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ArticleWebViewClient extends WebViewClient {

	final ArticlePagerFragment fragment;

	ArticleWebViewClient(ArticlePagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
