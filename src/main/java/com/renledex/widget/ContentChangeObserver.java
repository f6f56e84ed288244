package com.renledex.widget;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Requeries the adapter's cursor when its content changes; the requery then reaches
 * CursorDataObserver, which redraws the list.
 */
class ContentChangeObserver extends ContentObserver {
    final SingleCursorAdapter cursorAdapter;

    ContentChangeObserver(SingleCursorAdapter adapter) {
        super(new Handler());
        cursorAdapter = adapter;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        cursorAdapter.requeryCursor();
    }
}
