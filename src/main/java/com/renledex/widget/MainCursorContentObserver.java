/*
 * Each content change, including ones from this process since deliverSelfNotifications is true,
 * calls requeryPrimary on the adapter.
 */
package com.renledex.widget;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Requeries the primary cursor when its content changes.
 */
class MainCursorContentObserver extends ContentObserver {
    final DualCursorAdapter cursorAdapter;

    MainCursorContentObserver(DualCursorAdapter adapter) {
        // The Handler binds to the constructing thread's looper, so onChange is posted there.
        super(new Handler());
        cursorAdapter = adapter;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        cursorAdapter.requeryPrimary();
    }
}
