package com.renledex.widget;

import android.database.DataSetObserver;

/**
 * Passes secondary cursor data events on: a change marks it valid and notifies, an invalidation
 * marks it invalid.
 */
class SecondaryCursorDataObserver extends DataSetObserver {
    final DualCursorAdapter cursorAdapter;

    SecondaryCursorDataObserver(DualCursorAdapter adapter) {
        cursorAdapter = adapter;
    }

    @Override
    public void onChanged() {
        cursorAdapter.secondaryValid = true;
        cursorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        cursorAdapter.secondaryValid = false;
        cursorAdapter.notifyDataSetInvalidated();
    }
}
