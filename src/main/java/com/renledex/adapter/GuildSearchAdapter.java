/*
 * Lists guild names as tappable suggestions for GuildSearchActivity. Each row shows only the name,
 * and tapping it passes that name back to the activity as the search keyword through
 * HotSearchClickListener.
 */
package com.renledex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.activity.GuildSearchActivity;
import com.renledex.bean.Guild;

import java.util.List;

public class GuildSearchAdapter extends BaseAdapter {
	private List<Guild> guilds;
	private LayoutInflater inflater;
	/**
	 * Package-visible so HotSearchClickListener can call setKeyword on it.
	 */
	GuildSearchActivity activity;

	public GuildSearchAdapter(GuildSearchActivity activity, List<Guild> guilds) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.guilds = guilds;
	}

	@Override
	public int getCount() {
		return guilds.size();
	}

	@Override
	public Object getItem(int position) {
		return guilds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotSearchViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_guild_hot_search, parent,false);
			holder = new HotSearchViewHolder(this);
			holder.itemLayout = convertView.findViewById(R.id.rl_item);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (HotSearchViewHolder) convertView.getTag();
		}

		Guild guild = (Guild) getItem(position);
		String name = guild.getName();
		// Rebuilt on each bind so a recycled row sends the name it now shows.
		holder.itemLayout.setOnClickListener(new HotSearchClickListener(this,name));
		
		holder.nameText.setText(name);
		return convertView;
	}

}
