/*
 * Shows page JavaScript alerts as a native dialog with the tip title, the page's message and a
 * confirm button, and leaves progress reporting to the default WebChromeClient.
 */
package com.renledex.fragment;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renledex.R;

class ArticleChromeClient extends WebChromeClient {

	final ArticlePagerFragment fragment;

	ArticleChromeClient(ArticlePagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle(R.string.tip)
				.setMessage(message)
				.setPositiveButton(R.string.confirm, new AlertConfirmListener(this))
				.create().show();
		// The result is confirmed at once, before the user presses the button, so the page's
		// script resumes without waiting; returning true tells WebView the alert was handled here.
		result.confirm();
		return true;
	}


	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

}
