/*
 * Holds the three TextViews of a favourite_item row so that FavouriteAdapter.getView can skip
 * findViewById on recycled rows.
 */
package com.renledex.activity;

import android.widget.TextView;

class FavouriteViewHolder {

	final FavouriteAdapter adapter;

	TextView titleView;
	TextView infoView;
	TextView commentCountView;

	FavouriteViewHolder(FavouriteAdapter adapter) {
		this.adapter = adapter;
	}
}
