/*
 * Caches one verify row's views: the user's avatar, name and message, the action area with agree
 * and refuse buttons, and the result area whose agreed or refused label is shown after the audit
 * reply.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GuildMemberVerifyViewHolder {
	final GuildMemberVerifyAdapter adapter;
	public ImageView avatar;
	public TextView name;
	public TextView message;
	public View actionLayout;
	public TextView agreeButton;
	public TextView refuseButton;
	public View resultLayout;
	public TextView agreedText;
	public TextView refusedText;

	GuildMemberVerifyViewHolder(GuildMemberVerifyAdapter adapter) {
		this.adapter = adapter;
	}
}
