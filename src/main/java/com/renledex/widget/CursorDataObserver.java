/*
 * Bridges a cursor's data-set callbacks to a SingleCursorAdapter. A change marks the adapter's
 * data valid and notifies its listeners; an invalidation marks it invalid and reports the data as
 * invalidated.
 */
package com.renledex.widget;

import android.database.DataSetObserver;

class CursorDataObserver extends DataSetObserver {
    final SingleCursorAdapter cursorAdapter;

    CursorDataObserver(SingleCursorAdapter adapter) {
        cursorAdapter = adapter;
    }

    @Override
    public void onChanged() {
        cursorAdapter.dataValid = true;
        cursorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        cursorAdapter.dataValid = false;
        cursorAdapter.notifyDataSetInvalidated();
    }
}
