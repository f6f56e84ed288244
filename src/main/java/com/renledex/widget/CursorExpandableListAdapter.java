package com.renledex.widget;

import android.content.Context;
import android.database.Cursor;
import android.widget.BaseExpandableListAdapter;

/**
 * Expandable list whose rows come from the subclass, with a downloads cursor and an app cursor
 * (app id to package) for the download buttons. Both cursors come from loaders, which hand over
 * a fresh cursor on every change, so no observers are registered and flags is not read.
 */
public abstract class CursorExpandableListAdapter extends BaseExpandableListAdapter {
    protected Cursor downloadCursor;
    protected Cursor cursor;
    /**
     * True while the app cursor is present; lookups in it are skipped otherwise.
     */
    protected boolean cursorValid;

    public CursorExpandableListAdapter(Context context, Cursor downloadCursor, Cursor cursor, int flags) {
        this.downloadCursor = downloadCursor;
        this.cursor = cursor;
        this.cursorValid = cursor != null;
    }

    /**
     * Returns the previous downloads cursor without closing it; its loader owns it.
     */
    public Cursor swapPrimaryCursor(Cursor c) {
        Cursor old = downloadCursor;
        downloadCursor = c;
        notifyDataSetChanged();
        return old;
    }

    /**
     * Returns the previous app cursor without closing it; its loader owns it.
     */
    public Cursor swapSecondaryCursor(Cursor c) {
        Cursor old = cursor;
        cursor = c;
        cursorValid = c != null;
        notifyDataSetChanged();
        return old;
    }
}
