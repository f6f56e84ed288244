/*
 * Holds one same-game row's icon, name and player-count views for reuse by SameGameAdapter.
 */
package com.renledex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SameGameViewHolder{
    final SameGameAdapter adapter;
    ImageView icon;
    TextView gameName;
    TextView playerCount;

    SameGameViewHolder(final SameGameAdapter adapter){
    	this.adapter = adapter;
    }
}
