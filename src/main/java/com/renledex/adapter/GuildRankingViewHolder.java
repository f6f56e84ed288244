package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one GuildRankingAdapter row so that recycled rows skip findViewById.
 */
class GuildRankingViewHolder {
	final GuildRankingAdapter adapter;
	View itemLayout;
	ImageView hotIcon;
	ImageView avatar;
	TextView name;
	TextView level;
	TextView intro;
	TextView memberCount;
	TextView memberMax;
	TextView giftCount;

	GuildRankingViewHolder(GuildRankingAdapter adapter) {
		this.adapter = adapter;
	}
}
