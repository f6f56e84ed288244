/*
 * Keeps a subject row's child views, found once at inflation so a recycled row is rebound without
 * new lookups, and holds the adapter that created it.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SubjectViewHolder {
    public View appLayout;
    public ImageView picture;
    public TextView name;
    public TextView type;
    public TextView size;
    public TextView updateTime;
    public TextView status;

    final SubjectAdapter adapter;

    SubjectViewHolder(SubjectAdapter adapter) {
        this.adapter = adapter;
    }
}
