/*
 * Refreshes the search screen when the observed content changes: it requeries the activity's
 * cursor, then tells the app adapter to redraw if one exists.
 */
package com.renledex.activity;

import android.database.ContentObserver;
import android.os.Handler;

class ContentChangeObserver extends ContentObserver {

    final SearchActivity activity;

    public ContentChangeObserver(SearchActivity activity) {
        // new Handler() binds to the looper of the constructing thread, so onChange is delivered
        // there.
        super(new Handler());
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.cursor.requery();
        if (activity.appAdapter != null) {
            activity.appAdapter.notifyDataSetChanged();
        }
    }
}
