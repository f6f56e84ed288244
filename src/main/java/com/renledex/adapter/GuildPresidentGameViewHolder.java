/*
 * Caches the root, logo and name views of one president game row; the root's selected state marks
 * the chosen game.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GuildPresidentGameViewHolder {
    View rootView;
    ImageView icon;
    TextView name;

    final GuildPresidentGameAdapter adapter;

    GuildPresidentGameViewHolder(GuildPresidentGameAdapter adapter) {
        this.adapter = adapter;
    }
}
