/*
 * Shows a ranked list of guilds, one row per Guild, from a list the caller can replace with
 * setGuilds. Rows are recycled through a GuildRankingViewHolder kept as the view tag, then filled
 * with the hot badge, avatar, name, formatted level, intro, member count over maximum, and gift
 * count. A GuildClickListener bound with the guild id opens that guild's detail screen when the
 * row layout is tapped.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.Guild;
import com.renledex.util.ImageOptionsHolder;

import java.util.List;

public class GuildRankingAdapter extends BaseAdapter {
	private List<Guild> guilds;
	private LayoutInflater inflater;
	/**
	 * Package-visible for GuildClickListener, which uses it to open screens.
	 */
	Context context;
	private DisplayImageOptions imageOptions;


	public GuildRankingAdapter(Context context, List<Guild> guilds) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.guilds = guilds;
		imageOptions = ImageOptionsHolder.getDefaultPicOptions();
	}
	
	/**
	 * Only replaces the reference; the list redraws only after notifyDataSetChanged is called.
	 */
	public void setGuilds(List<Guild> guilds) {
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
		GuildRankingViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_guild_ranking,parent, false);
			holder = new GuildRankingViewHolder(this);
			holder.itemLayout = convertView.findViewById(R.id.rl_item);
			holder.hotIcon = (ImageView) convertView.findViewById(R.id.iv_hot);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.level = (TextView) convertView.findViewById(R.id.tv_level);
			holder.intro = (TextView) convertView.findViewById(R.id.tv_intro);
			holder.memberCount = (TextView) convertView.findViewById(R.id.tv_member_count);
			holder.memberMax = (TextView) convertView.findViewById(R.id.tv_member_max);
			holder.giftCount = (TextView) convertView.findViewById(R.id.tv_gift_count);
			convertView.setTag(holder);
		} else {
			holder = (GuildRankingViewHolder) convertView.getTag();
		}

		Guild guild = (Guild) getItem(position);
		String gid = guild.getGid();
		boolean hot = guild.isHot();
		String avatar = guild.getAvatar();
		String name = guild.getName();
		String level = guild.getLevel();
		String intro = guild.getIntro();
		String memberCount = guild.getMemberCount();
		String memberMax = guild.getMemberMax();
		String giftCount = guild.getGiftCount();

		// A new listener on each bind keeps the click tied to the guild the recycled row now
		// shows.
		holder.itemLayout.setOnClickListener(new GuildClickListener(this,gid));

		// Visibility is set both ways so a recycled row does not keep another guild's badge.
		holder.hotIcon.setVisibility(hot ? View.VISIBLE : View.GONE);

		ImageLoader.getInstance().displayImage(avatar, holder.avatar,imageOptions);
		holder.name.setText(name);
		// guild_level is a format string that receives the level text.
		holder.level.setText(context.getString(R.string.guild_level, level));
		holder.intro.setText(intro);
		// Count and maximum are in two views; for example, 18 and 50 read as 18/50.
		holder.memberCount.setText(memberCount + "/");
		holder.memberMax.setText(memberMax);
		holder.giftCount.setText(giftCount);

		return convertView;
	}

}
