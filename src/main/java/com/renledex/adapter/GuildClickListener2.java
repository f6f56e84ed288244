/*
 * Row click handler for the guild ranking list. It opens GuildDetailActivity and passes the guild
 * id captured when the row was bound as the "gid" extra.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.renledex.activity.GuildDetailActivity;

class GuildClickListener2 implements OnClickListener {
	final GuildRankingAdapter2 adapter;
	private final String guildId;

	GuildClickListener2(GuildRankingAdapter2 guildRankingAdapter2,
			String gid) {
		super();
		adapter = guildRankingAdapter2;
		this.guildId = gid;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GuildDetailActivity.class);
		intent.putExtra("gid", guildId);
		adapter.context.startActivity(intent);
	}
}
