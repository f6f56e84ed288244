/*
 * Observes content changes for an AppDetailFragment; each change requeries the fragment's cursor
 * and then refreshes its download button from the updated rows.
 */
package com.renledex.fragment;

import android.database.ContentObserver;
import android.os.Handler;

class CursorChangeObserver2 extends ContentObserver {
	final AppDetailFragment detailFragment;

	public CursorChangeObserver2(AppDetailFragment perDetailFragment) {
		super(new Handler());
		detailFragment = perDetailFragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		detailFragment.cursor.requery();
		detailFragment.refreshDownloadButton();
	}
}
