/*
 * Content observer that re-queries the activity's cursor and refreshes its adapter on every change
 * notification, delivered through a Handler bound to the thread that constructs it.
 */
package com.renledex.activity;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 围观玩游戏'监听器
 */
class OtherPlayingContentObserver extends ContentObserver {
    final OtherPlayingActivity activity;

    public OtherPlayingContentObserver(final OtherPlayingActivity activity) {
        super(new Handler());
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.cursor.requery();
        activity.adapter.notifyDataSetChanged();

    }
}
