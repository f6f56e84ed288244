/*
 * Positive-button handler for the JavaScript alert dialog; its click does nothing beyond the
 * dialog's own dismissal.
 */
package com.renledex.fragment;

import android.content.DialogInterface;

class AlertConfirmListener implements DialogInterface.OnClickListener{

	final ArticleChromeClient chromeClient;

	AlertConfirmListener(ArticleChromeClient client){
		chromeClient = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
