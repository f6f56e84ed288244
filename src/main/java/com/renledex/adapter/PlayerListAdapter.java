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
import com.renledex.bean.AppPlayer;
import com.renledex.util.ImageOptionsHolder;

import java.util.List;

/**
 * Rows of a game's players: avatar, name, district and how long they have played. Row taps are
 * handled by the list's owner.
 */
public class PlayerListAdapter extends BaseAdapter {
	private List<AppPlayer> players;
	private LayoutInflater inflater;
	private DisplayImageOptions avatarOptions;

	public PlayerListAdapter(Context context, List<AppPlayer> players) {
		this.players = players;
		inflater = LayoutInflater.from(context);
		avatarOptions = ImageOptionsHolder.createDisplayOptions(R.drawable.avatar);
	}

	@Override
	public int getCount() {
		return players.size();
	}

	@Override
	public Object getItem(int position) {
		return players.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_player_list_item, null);
		}
		AppPlayer player = players.get(position);
		ImageLoader.getInstance().displayImage(player.getAvatar(),
				(ImageView) convertView.findViewById(R.id.iv_avatar), avatarOptions);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(player.getUsername());
		((TextView) convertView.findViewById(R.id.districtTextView)).setText(player.getDistrict());
		((TextView) convertView.findViewById(R.id.countTextView)).setText(player.getPlayCount());
		return convertView;
	}
}
