/*
 * Holds the root, picture, name and delete icon of one guild game cell, kept as the cell's tag so
 * a recycled cell skips findViewById.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GuildEditGameViewHolder {
    public View rootView;
    public ImageView icon;
    public TextView name;
    public ImageView deleteIcon;
    final GuildEditGameAdapter adapter;

    GuildEditGameViewHolder(GuildEditGameAdapter adapter) {
        this.adapter = adapter;
    }
}
