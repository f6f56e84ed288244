/*
 * Holder that caches a gift-bag row's icon, title, subtitle and GuildGiftbagProgressBar views,
 * tied to its GiftbagAdapter.
 */
package com.renledex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.widget.GuildGiftbagProgressBar;

class GiftbagViewHolder2 {
	final GiftbagAdapter owner;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	GuildGiftbagProgressBar progressBar;

	GiftbagViewHolder2(GiftbagAdapter owner) {
		this.owner = owner;
	}

}
