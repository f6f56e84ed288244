/*
 * Caches the title, count, image, body, time, reply and share views of one BetaListAdapter row,
 * with its owning adapter.
 */
package com.renledex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class MultiViewHolder{
	final BetaListAdapter owner ;
	MultiViewHolder(BetaListAdapter owner){
		this.owner = owner;
	}
	TextView titleText;
	TextView countText;
	ImageView imageView;
	TextView bodyText;
	TextView timeText;
	Button replyButton;
	Button shareButton;
}
