/*
 * Caches the icon, title, count text, status button and progress bar of one game gift bag row; the
 * adapter stores it as the row's tag.
 */
package com.renledex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.widget.GuildGiftbagProgressBar;

class GuildGameGiftbagViewHolder {
    ImageView icon;
    TextView title;
    TextView num;
    TextView getButton;
    GuildGiftbagProgressBar progressBar;

    final GuildGameGiftbagAdapter adapter;

    GuildGameGiftbagViewHolder(GuildGameGiftbagAdapter adapter) {
        this.adapter = adapter;
    }
}
