package com.renledex.widget;

import android.database.DataSetObserver;

/**
 * Passes primary cursor data events on: a change marks it valid and notifies, an invalidation
 * marks it invalid.
 */
class MainCursorDataObserver extends DataSetObserver {
    final DualCursorAdapter cursorAdapter;

    MainCursorDataObserver(DualCursorAdapter adapter) {
        cursorAdapter = adapter;
    }

    @Override
    public void onChanged() {
        cursorAdapter.primaryValid = true;
        cursorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        cursorAdapter.primaryValid = false;
        cursorAdapter.notifyDataSetInvalidated();
    }
}
