package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one GuildRankingAdapter2 row so that recycled rows skip findViewById.
 */
class GuildRankingHolder {
	final GuildRankingAdapter2 adapter;
	View itemView;
	ImageView hotView;
	ImageView avatarView;
	TextView nameView;
	TextView levelView;
	TextView introView;
	TextView memberCountView;
	TextView memberMaxView;
	TextView giftCountView;

	GuildRankingHolder(GuildRankingAdapter2 adapter) {
		this.adapter = adapter;
	}
}
