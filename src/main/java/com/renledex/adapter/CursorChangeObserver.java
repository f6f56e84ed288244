/*
 * Keeps the trend list in step with the download cursor: each content change requeries the
 * adapter's cursor and redraws the list.
 */
package com.renledex.adapter;

import android.database.ContentObserver;
import android.os.Handler;

class CursorChangeObserver extends ContentObserver {
    final TrendAdapter adapter;

    public CursorChangeObserver(TrendAdapter adapter) {
        super(new Handler());
        this.adapter = adapter;
    }

    @Override
    public void onChange(boolean selfChange) {
        adapter.cursor.requery();
        adapter.notifyDataSetChanged();
    }
}
