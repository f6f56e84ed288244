/*
 * Caches the seven views of one guild row so GuildAdapter can rebind a recycled row without
 * repeating findViewById.
 */
package com.renledex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GuildViewHolder {
    final GuildAdapter adapter;

    ImageView icon;
    TextView name;
    TextView level;
    TextView info;
    TextView memberNums;
    TextView maxMembers;
    TextView giftbagTypes;

    GuildViewHolder(GuildAdapter adapter){
        this.adapter=adapter;
    }

}
