/*
 * Opens the guild detail screen for the guild bound to one list row, passing its gid as the "gid"
 * extra and launching from the adapter's fragment.
 */
package com.renledex.guild.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.GuildDetailActivity;
import com.renledex.bean.Guild;

class GuildItemClickListener implements View.OnClickListener {
	final GuildListAdapter adapter;
	private final Guild guild;

	GuildItemClickListener(GuildListAdapter adapter, Guild guild) {
		this.adapter = adapter;
		this.guild = guild;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.fragment.getActivity(), GuildDetailActivity.class);
		intent.putExtra("gid", guild.getGid());
		adapter.fragment.startActivity(intent);
	}

}
