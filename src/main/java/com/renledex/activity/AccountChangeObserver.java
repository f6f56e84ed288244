/*
 * Content observer that requeries the activity's download cursor on every change notification,
 * then refreshes the download state from the fresh rows.
 */
package com.renledex.activity;

import android.database.ContentObserver;
import android.os.Handler;

class AccountChangeObserver extends ContentObserver {
	final AccountDetailActivity activity;

	public AccountChangeObserver(AccountDetailActivity activity) {
		super(new Handler());
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.downloadCursor.requery();
        activity.refreshDownloadState();
	}

}
