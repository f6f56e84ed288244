/*
 * Shows one list row per primary cursor row: getView moves the cursor to the position, reuses
 * convertView or asks newView, then lets bindView fill the row. primaryValid, set by the data
 * observers, gates every access; while it is false the list reports zero rows and no item.
 */
package com.renledex.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row per primary cursor row, made by newView and filled by bindView. The secondary cursor
 * only serves lookups while binding.
 */
public abstract class DoubleCursorAdapter extends DualCursorAdapter {
    public DoubleCursorAdapter(Context context, Cursor primary, Cursor secondary, int flags) {
        super(context, primary, secondary, flags);
    }

    public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

    public abstract void bindView(View view, Context context, Cursor cursor);

    @Override
    public int getCount() {
        return primaryValid && primaryCursor != null ? primaryCursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (primaryValid && primaryCursor != null && primaryCursor.moveToPosition(position)) {
            return primaryCursor;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (primaryValid && primaryCursor != null && primaryCursor.moveToPosition(position)) {
            // Row ids come from the _id column, which the primary cursor must have; hasStableIds
            // relies on these ids.
            return primaryCursor.getLong(primaryCursor.getColumnIndexOrThrow("_id"));
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getCount is 0 in this state, so a call here means the list and the cursor have fallen
        // out of step.
        if (!primaryValid || primaryCursor == null) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!primaryCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        Context context = parent.getContext();
        View view = convertView != null ? convertView : newView(context, primaryCursor, parent);
        bindView(view, context, primaryCursor);
        return view;
    }
}
