/*
 * Caches one function row's title and icon views, plus the adapter that created it.
 */
package com.renledex.chat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FunctionViewHolder {

	TextView titleView;
	ImageView iconView;
	final FunctionAdapter adapter;

	FunctionViewHolder(FunctionAdapter adapter) {
		this.adapter = adapter;
	}
}
