package com.renledex.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.GamePI;

import java.util.List;

/**
 * Lists installed games by the icon and label of their package.
 */
public class InstalledGameAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private PackageManager packageManager;
	private List<GamePI> games;

	public InstalledGameAdapter(Context context, List<GamePI> games) {
		this.games = games;
		inflater = LayoutInflater.from(context);
		packageManager = context.getPackageManager();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_network_game_list_item, null);
		}
		ApplicationInfo info = games.get(position).getPackageInfo().applicationInfo;
		((ImageView) convertView.findViewById(R.id.app_pic)).setImageDrawable(info.loadIcon(packageManager));
		((TextView) convertView.findViewById(R.id.app_name)).setText(info.loadLabel(packageManager));
		return convertView;
	}
}
