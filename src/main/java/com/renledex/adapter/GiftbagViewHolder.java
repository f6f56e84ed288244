/*
 * Holds the views of one gift bag row, found once by GuildGiftbagAdapter3, so recycled rows skip
 * repeated findViewById lookups.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GiftbagViewHolder {
	final GuildGiftbagAdapter3 adapter;
	ImageView pic;
	TextView name;
	TextView numbers;
	TextView maxNumbers;
	TextView applyTime;
	LinearLayout applyTimeLayout;
	View residueLayout;

	GiftbagViewHolder(GuildGiftbagAdapter3 adapter) {
		this.adapter = adapter;
	}
}
