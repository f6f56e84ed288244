/*
 * Shows UserM players in adapter_relation_player_item rows, recycling them through a
 * PlayerViewHolder kept in each row's tag. Each bind attaches fresh listeners: tapping the avatar
 * opens that player's user center, and tapping the row offers to add the player as a friend unless
 * they already are one. The uid and the games-count format are read once in the constructor, so
 * later changes to the stored uid are not seen by an existing adapter.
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
import com.renledex.R;
import com.renledex.bean.UserM;
import com.renledex.util.GenderIconUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;

import java.util.List;

public class PlayerListAdapter2 extends BaseAdapter{
	
	private List<UserM> users;
	private LayoutInflater inflater;
	private DisplayImageOptions avatarOptions;
	/**
	 * context and uid are package-visible because AvatarClickListener and FriendClickListener read
	 * them.
	 */
	Context context;
	String uid;
	/**
	 * Taken from R.string.games_count and filled with the player's games count through
	 * String.format.
	 */
	private String gamesCountFormat;

	public PlayerListAdapter2(Context context, List<UserM> users) {
		this.context = context;
		this.users = users;
		this.inflater = LayoutInflater.from(context);
		avatarOptions = ImageOptionsHolder.createDisplayOptions(R.drawable.syzx_avatar_player_small);
		// Read once here from the "renledex" preferences, "" when absent. FriendClickListener passes
		// it as the first id to the add-friend dialog.
		this.uid = PreferenceUtils.getStringPrefFrom(context, "renledex", "uid", "");
		this.gamesCountFormat = context.getString(R.string.games_count);
	}

	@Override
	public int getCount() {
		return this.users.size();
	}

	@Override
	public Object getItem(int position) {
		return this.users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayerViewHolder holder = null;
		
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.adapter_relation_player_item, null);
			holder = new PlayerViewHolder(this);
			holder.userView = convertView.findViewById(R.id.user);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);		
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.gender = (ImageView) convertView.findViewById(R.id.gender);
			holder.bio = (TextView) convertView.findViewById(R.id.bio);
			holder.gamesCount = (TextView) convertView.findViewById(R.id.games_count);
			convertView.setTag(holder);
		} else {
			holder = (PlayerViewHolder) convertView.getTag();
			//Important, when refreshing view, should reset icon to default
			holder.avatar.setImageResource(R.drawable.syzx_avatar_player_small);
		}
		
		UserM user = (UserM) getItem(position);
		// The numeric uid is turned into a string for the listeners and the UserCenterActivity
		// extra.
		final String userId = String.valueOf(user.getUid());
		String avatar = user.getAvatar();
		String username = user.getUsername();
		int gender = user.getGender();
		String bio = user.getBio();
		String gamesCount = user.getGamesCount();
		boolean isFriend = user.isFriend();
		
		// New listener objects are created on every bind, so a recycled row acts on its current
		// user and not on a previous one.
		holder.userView.setOnClickListener(new FriendClickListener(this, isFriend, userId));
		
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatar, holder.avatar, avatarOptions);
		//Add onClickListener
		holder.avatar.setOnClickListener(new AvatarClickListener(this, userId));
		holder.username.setText(username);
		holder.gender.setImageResource(GenderIconUtils.getGenderIcon(gender));
		// An empty bio drops the bubble background. The text is still set afterwards, which clears
		// any bio left from a recycled row.
		if(StringUtils.isEmpty(bio)){
			holder.bio.setBackgroundDrawable(null);
		}else{
			holder.bio.setBackgroundResource(R.drawable.syzx_gxqm_bg);
		}
		holder.bio.setText(bio);
		// gamesCount is a String, so the format's placeholder must accept a string argument, such
		// as %s.
		holder.gamesCount.setText(String.format(gamesCountFormat, gamesCount));
		return convertView;
	}
	
}
