/*
 * Caches the icon, title, count text, status button and progress bar of one guild gift bag row,
 * stored as the row's tag.
 */
package com.renledex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.widget.GuildGiftbagProgressBar;

class GuildGiftbagViewHolder {
    ImageView icon;
    TextView title;
    TextView num;
    TextView getButton;
    GuildGiftbagProgressBar progressBar;

    final GuildGiftbagAdapter2 adapter;

    GuildGiftbagViewHolder(GuildGiftbagAdapter2 adapter) {
        this.adapter = adapter;
    }
}
