/*
 * Caches the clickable area and the name text of one row in GuildSearchAdapter.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.TextView;

final class HotSearchViewHolder {
	final GuildSearchAdapter adapter;
	public View itemLayout;
	public TextView nameText;

	HotSearchViewHolder(GuildSearchAdapter adapter) {
		this.adapter = adapter;
	}
}
