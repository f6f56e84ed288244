/*
 * Re-reads the fragment's cursor and refreshes its download state whenever the observed content
 * changes. The Handler ties the callbacks to the creating thread's looper.
 */
package com.renledex.fragment;

import android.database.ContentObserver;
import android.os.Handler;

class CursorChangeObserver extends ContentObserver {
    final AppDetailFragment2 outer;

    public CursorChangeObserver(AppDetailFragment2 fragment) {
        super(new Handler());
        outer = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        outer.cursor.requery();
        outer.updateDownloadState();
    }
}
