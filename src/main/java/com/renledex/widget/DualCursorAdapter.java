/*
 * Base list adapter backed by two cursors, a primary and a secondary, that can be swapped
 * independently. Each cursor has its own validity flag and an optional pair of content and
 * data-set observers. The constructor delegates to initCursors, which stores both cursors and
 * creates all four observers only when the register-content-observer flag is set. It then attaches
 * those observers to whichever cursors are non-null. The swap methods move the observers from the
 * old cursor to the new one and notify listeners, and the requery methods refresh a cursor in
 * place. Subclasses supply the BaseAdapter methods such as getCount and getView.
 */
package com.renledex.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;

public abstract class DualCursorAdapter extends BaseAdapter {
    /**
     * Set from whether the cursor is non-null on init and on swap, and from the result of the last
     * requery.
     */
    protected boolean primaryValid;
    protected Cursor primaryCursor;
    /**
     * Both primary observers stay null unless the constructor flags included
     * FLAG_REGISTER_CONTENT_OBSERVER, so every register and unregister call checks them for null
     * first.
     */
    protected ContentObserver primaryContentObserver;
    protected DataSetObserver primaryDataObserver;
    protected boolean secondaryValid;
    protected Cursor secondaryCursor;
    protected ContentObserver secondaryContentObserver;
    protected DataSetObserver secondaryDataObserver;

    public DualCursorAdapter(Context context, Cursor primary, Cursor secondary, int flags) {
        this.initCursors(context, primary, secondary, flags);
    }

    /**
     * Replaces the primary cursor and returns the previous one without closing it, so closing it
     * is up to the caller. Passing the current cursor returns null and changes nothing, so a null
     * return does not always mean there was no old cursor.
     */
    public Cursor swapPrimaryCursor(Cursor cursor) {
        if (cursor == primaryCursor) {
            return null;
        }

        Cursor old = primaryCursor;
        // Observers are detached from the old cursor first, so its later changes no longer reach
        // this adapter.
        if (old != null) {
            if (primaryContentObserver != null) {
                old.unregisterContentObserver(primaryContentObserver);
            }

            if (primaryDataObserver != null) {
                old.unregisterDataSetObserver(primaryDataObserver);
            }
        }

        primaryCursor = cursor;

        if (cursor != null) {
            if (primaryContentObserver != null) {
                cursor.registerContentObserver(primaryContentObserver);
            }

            if (primaryDataObserver != null) {
                cursor.registerDataSetObserver(primaryDataObserver);
            }

            // A non-null cursor is taken as valid and listeners re-read the data. A null cursor
            // clears validity and reports the data as invalidated.
            primaryValid = true;
            notifyDataSetChanged();
        } else {
            primaryValid = false;
            notifyDataSetInvalidated();
        }

        return old;
    }

    /**
     * Re-runs the primary cursor's query in place, and validity follows the boolean that requery
     * returns. A null or closed cursor is left untouched, and the previous flag is kept.
     */
    protected void requeryPrimary() {
        if (primaryCursor != null && !primaryCursor.isClosed()) {
            primaryValid = primaryCursor.requery();
        }
    }

    /**
     * Package-private setup used by the constructor; the context argument is not read here.
     * Example: flags = 0 leaves all four observers null, so the cursors are stored but never
     * watched.
     */
    void initCursors(Context context, Cursor primary, Cursor secondary, int flags) {
        boolean pValid = primary != null;
        this.primaryCursor = primary;
        this.primaryValid = pValid;

        boolean sValid = secondary != null;
        this.secondaryCursor = secondary;
        this.secondaryValid = sValid;

        // Bit-mask test: the branch runs whenever the flag bit is present, whatever other bits are
        // set.
        if ((flags & CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER) == CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER) {
            this.primaryContentObserver = new MainCursorContentObserver(this);
            this.primaryDataObserver = new MainCursorDataObserver(this);

            this.secondaryContentObserver = new SecondaryCursorContentObserver(this);
            this.secondaryDataObserver = new SecondaryCursorDataObserver(this);
        } else {
            this.primaryContentObserver = null;
            this.primaryDataObserver = null;
            this.secondaryContentObserver = null;
            this.secondaryDataObserver = null;
        }

        // Observers are registered only on a cursor that was actually given.
        if (pValid) {
            if (primaryContentObserver != null) {
                primary.registerContentObserver(primaryContentObserver);
            }

            if (primaryDataObserver != null) {
                primary.registerDataSetObserver(primaryDataObserver);
            }
        }

        if (sValid) {
            if (secondaryContentObserver != null) {
                secondary.registerContentObserver(secondaryContentObserver);
            }

            if (secondaryDataObserver != null) {
                secondary.registerDataSetObserver(secondaryDataObserver);
            }
        }

    }

    /**
     * Mirror of swapPrimaryCursor for the secondary cursor and its observers. It returns the
     * replaced cursor unclosed, or null when the same cursor is passed again.
     */
    public Cursor swapSecondaryCursor(Cursor cursor) {
        if (cursor == secondaryCursor) {
            return null;
        }

        Cursor old = secondaryCursor;
        if (old != null) {
            if (secondaryContentObserver != null) {
                old.unregisterContentObserver(secondaryContentObserver);
            }

            if (secondaryDataObserver != null) {
                old.unregisterDataSetObserver(secondaryDataObserver);
            }
        }

        secondaryCursor = cursor;

        if (cursor != null) {
            if (secondaryContentObserver != null) {
                cursor.registerContentObserver(secondaryContentObserver);
            }

            if (secondaryDataObserver != null) {
                cursor.registerDataSetObserver(secondaryDataObserver);
            }

            secondaryValid = true;
            notifyDataSetChanged();
        } else {
            secondaryValid = false;
            notifyDataSetInvalidated();
        }

        return old;
    }

    /**
     * Same as requeryPrimary, but for the secondary cursor and its validity flag.
     */
    protected void requerySecondary() {
        if (secondaryCursor != null && !secondaryCursor.isClosed()) {
            secondaryValid = secondaryCursor.requery();
        }
    }
}
