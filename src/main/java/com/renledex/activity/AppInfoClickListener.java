/*
 * Dialog click handler that copies the app id, name and picture from the activity's account base
 * into a new Application bean, adds the URL and size from the account detail, then dismisses the
 * dialog.
 */
package com.renledex.activity;

import android.content.DialogInterface;

import com.renledex.bean.Application;

class AppInfoClickListener implements android.content.DialogInterface.OnClickListener {
	final AccountDetailActivity activity;

	AppInfoClickListener(AccountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Application application = new Application();
		application.setAppID(activity.accountBase.getAppId());
		application.setAppName(activity.accountBase.getAppName());
		application.setAppPic(activity.accountBase.getAppPic());
		application.setAppUrl(activity.accountDetail.getAppUrl());
		application.setAppSize(activity.accountDetail.getAppSize());
		dialog.dismiss();
	}
}
