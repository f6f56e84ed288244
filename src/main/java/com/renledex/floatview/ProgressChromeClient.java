/*
 * Copies WebView load progress (0 to 100) into the owner's progress bar. The bar is hidden only at
 * exactly 100 and shown for any other value, so each new load makes it reappear.
 */
package com.renledex.floatview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renledex.util.LogUtil;

class ProgressChromeClient extends WebChromeClient {
	final DatabaseFloatView owner;

	ProgressChromeClient(DatabaseFloatView floatview) {
		owner = floatview;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		LogUtil.log(DatabaseFloatView.TAG, "newProgress " + newProgress);
		owner.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			owner.progressBar.setVisibility(View.GONE);
		} else {
			owner.progressBar.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(view, newProgress);
	}
}
