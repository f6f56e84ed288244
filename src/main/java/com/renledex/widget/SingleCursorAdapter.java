/*
 * Base list adapter over one swappable cursor, holding a validity flag and optional content and
 * data-set observers. The constructor calls initCursor, which creates both observers only when
 * FLAG_REGISTER_CONTENT_OBSERVER is set and registers them on a non-null cursor. swapCursor moves
 * the observers to a new cursor. The CursorDataObserver writes dataValid back from the cursor's
 * change and invalidation callbacks.
 */
package com.renledex.widget;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;

public abstract class SingleCursorAdapter extends BaseAdapter {

    protected boolean dataValid;
    protected ContentChangeObserver contentObserver;
    protected DataSetObserver dataObserver;
    protected Cursor cursor;

    public SingleCursorAdapter(Context context, Cursor c, int flags) {
        this.initCursor(context, c, flags);
    }

    /**
     * Returns the replaced cursor without closing it, or null when the same cursor is passed
     * again. A null argument leaves the adapter invalid and reports the data as invalidated.
     */
    public Cursor swapCursor(Cursor cursor) {
        if (cursor == this.cursor) {
            return null;
        }

        Cursor old = this.cursor;
        if (old != null) {
            if (contentObserver != null) {
                old.unregisterContentObserver(contentObserver);
            }

            if (dataObserver != null) {
                old.unregisterDataSetObserver(dataObserver);
            }
        }

        this.cursor = cursor;

        if (cursor != null) {
            if (contentObserver != null) {
                cursor.registerContentObserver(contentObserver);
            }

            if (dataObserver != null) {
                cursor.registerDataSetObserver(dataObserver);
            }

            dataValid = true;
            notifyDataSetChanged();
        } else {
            dataValid = false;
            notifyDataSetInvalidated();
        }

        return old;
    }

    /**
     * Re-runs the query in place and stores the result of requery. A null or closed cursor is
     * skipped, and the flag is kept.
     */
    protected void requeryCursor() {
        if (cursor != null && !cursor.isClosed()) {
            dataValid = cursor.requery();
        }
    }

    /**
     * The context is not read here; dataValid starts as simply whether a cursor was given.
     */
    void initCursor(Context context, Cursor cursor, int flags) {
        boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        this.dataValid = cursorPresent;

        if ((flags & CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER) == CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER) {
            this.contentObserver = new ContentChangeObserver(this);
            this.dataObserver = new CursorDataObserver(this);
        } else {
            this.contentObserver = null;
            this.dataObserver = null;
        }

        if (cursorPresent) {
            if (contentObserver != null) {
                cursor.registerContentObserver(contentObserver);
            }

            if (dataObserver != null) {
                cursor.registerDataSetObserver(dataObserver);
            }
        }

    }
}
