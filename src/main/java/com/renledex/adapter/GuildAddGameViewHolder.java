/*
 * Holds the row root, picture, name and check icon of one add-game row, kept as the row's tag for
 * reuse.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GuildAddGameViewHolder {
    public View rootView;
    public ImageView icon;
    public TextView name;
    public ImageView addIcon;
    final GuildAddGameAdapter adapter;

    GuildAddGameViewHolder(GuildAddGameAdapter adapter) {
        this.adapter = adapter;
    }
}
