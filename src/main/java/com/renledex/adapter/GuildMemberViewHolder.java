/*
 * Caches the avatar, name, role label, manage icon and activity text of one member row in
 * GuildMemberListAdapter.
 */
package com.renledex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GuildMemberViewHolder {
	final GuildMemberListAdapter adapter;
	public ImageView avatar;
	public TextView name;
	public TextView role;
	public ImageView manageIcon;
	public TextView activity;

	GuildMemberViewHolder(GuildMemberListAdapter adapter) {
		this.adapter = adapter;
	}
}
