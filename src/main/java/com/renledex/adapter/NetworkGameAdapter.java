/*
 * Lists online games as icon-and-name rows over a List<Game> supplied by the caller. A row is
 * inflated once and keeps its views in a NetworkGameHolder tag. Each bind attaches a
 * NetworkGameClickListener carrying the game's id and name, which opens the game's detail page.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.Game;

import java.util.List;

public class NetworkGameAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Game> games;
	Context context;

	public NetworkGameAdapter(Context context, List<Game> games) {
		this.context = context;
		this.games = games;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NetworkGameHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_network_game_list_item, null);

			holder = new NetworkGameHolder(this);
			holder.root = convertView.findViewById(R.id.app);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_pic);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);

			convertView.setTag(holder);
		} else {
			holder = (NetworkGameHolder) convertView.getTag();
			// Resetting to the default picture keeps a recycled row from showing the previous
			// game's icon until the new one loads.
			holder.icon.setImageResource(R.drawable.app_pic_default);
		}
		Game game = (Game) getItem(position);
		String appId = game.getAppId();
		String appName = game.getAppName();

		// A new listener on each bind makes the click match the game now shown.
		OnClickListener l = new NetworkGameClickListener(this, appId, appName);
		holder.root.setOnClickListener(l);

		// No display options are passed, so ImageLoader's global defaults apply here, unlike in
		// the other adapters.
		ImageLoader.getInstance().displayImage(game.getAppPic(), holder.icon);
		holder.name.setText(appName);

		return convertView;
	}
}
