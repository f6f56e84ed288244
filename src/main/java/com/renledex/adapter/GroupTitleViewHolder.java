/*
 * Caches the title, count and tip views of one section header in GuildMemberListAdapter.
 */
package com.renledex.adapter;

import android.widget.TextView;

final class GroupTitleViewHolder {
	final GuildMemberListAdapter adapter;
	public TextView title;
	public TextView count;
	public TextView activityTip;

	GroupTitleViewHolder(GuildMemberListAdapter adapter) {
		this.adapter = adapter;
	}
}
