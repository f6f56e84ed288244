/*
 * List adapter for guild rankings, backed by a List<Guild> owned by the caller. getView inflates a
 * row only once, keeps its views in a GuildRankingHolder stored as the view's tag, and on every
 * bind copies one guild's fields into them. Each bind attaches a fresh GuildClickListener2, so a
 * recycled row opens the guild it now shows. Avatars load through the shared ImageLoader with the
 * default picture options.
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

public class GuildRankingAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The list is held by reference, so the owner's changes appear after notifyDataSetChanged; the
	 * count and items are read straight from it.
	 */
	private List<Guild> guilds;
	Context context;
	private DisplayImageOptions imageOptions;

	public GuildRankingAdapter2(Context context, List<Guild> guilds) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.guilds = guilds;
		imageOptions = ImageOptionsHolder.getDefaultPicOptions();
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
		// The position doubles as the id, so ids change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuildRankingHolder holder;
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row layout params from the list
			// without adding it to the list.
			convertView = inflater.inflate(R.layout.adapter_guild_ranking,
					parent, false);

			holder = new GuildRankingHolder(this);
			holder.itemView = convertView.findViewById(R.id.rl_item);
			holder.hotView = (ImageView) convertView.findViewById(R.id.iv_hot);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.tv_level);
			holder.introView = (TextView) convertView
					.findViewById(R.id.tv_intro);
			holder.memberCountView = (TextView) convertView
					.findViewById(R.id.tv_member_count);
			holder.memberMaxView = (TextView) convertView
					.findViewById(R.id.tv_member_max);
			holder.giftCountView = (TextView) convertView
					.findViewById(R.id.tv_gift_count);

			convertView.setTag(holder);
		} else {
			holder = (GuildRankingHolder) convertView.getTag();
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

		// A new listener on each bind ties the click to this position's gid, not to the guild that
		// first used the recycled view.
		GuildClickListener2 l = new GuildClickListener2(this, gid);
		holder.itemView.setOnClickListener(l);

		holder.hotView.setVisibility(hot ? View.VISIBLE : View.GONE);
		ImageLoader.getInstance().displayImage(avatar, holder.avatarView,
				imageOptions);
		holder.nameView.setText(name);
		// guild_level is a format string that receives the level text.
		holder.levelView.setText(context.getString(R.string.guild_level, level));
		holder.introView.setText(intro);
		// The member count and limit go into two views, for example "12/" and "50", which read
		// together as 12/50.
		holder.memberCountView.setText(memberCount + "/");
		holder.memberMaxView.setText(memberMax);
		holder.giftCountView.setText(giftCount);

		return convertView;
	}

}
