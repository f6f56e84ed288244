/*
 * Lists AppPlayDetail games in search_samegame_item rows, each with an icon, a name and a player
 * count. Row backgrounds form one grouped card. A single item gets the all-round background;
 * otherwise the first, last and middle rows get the top, bottom and middle pieces. Icons load
 * through the Universal Image Loader, with a default drawable used while loading, for an empty URI
 * and on failure.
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
import com.renledex.bean.AppPlayDetail;
import com.renledex.util.StringUtils;

import java.util.List;

public class SameGameAdapter extends BaseAdapter{
	
	private Context context;
	private List<AppPlayDetail> details;
	
	private DisplayImageOptions options;
	
	public SameGameAdapter(Context context, List<AppPlayDetail> details) {
		this.context = context;
		this.details = details;
		loadOptions();
	}
	
	/**
	 * Built once per adapter; memory and disk caching let icons redisplay without refetching as
	 * rows scroll back into view.
	 */
	private void loadOptions(){
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.app_pic_default)
			.showImageForEmptyUri(R.drawable.app_pic_default)
			.showImageOnFail(R.drawable.app_pic_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
	}

	@Override
	public int getCount() {
		return this.details.size();
	}

	@Override
	public Object getItem(int position) {
		return this.details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SameGameViewHolder holder = null;
		if(convertView == null){
			holder = new SameGameViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.search_samegame_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.avatarImageView);
			holder.gameName = (TextView) convertView.findViewById(R.id.nameTextView);
			holder.playerCount = (TextView) convertView.findViewById(R.id.countTextView);
	        convertView.setTag(holder);
		}else{
			holder = (SameGameViewHolder) convertView.getTag();
		}
		
		AppPlayDetail appPlayDetail = this.details.get(position);
		// Empty names and counts are set to "" rather than skipped, so a recycled row never keeps
		// the previous game's text.
		if (!StringUtils.isEmpty(appPlayDetail.getGameName())) {
			holder.gameName.setText(appPlayDetail.getGameName());
		} else {
			holder.gameName.setText("");
		}
		
		if (!StringUtils.isEmpty(appPlayDetail.getPlayerCount())) {
			holder.playerCount.setText(appPlayDetail.getPlayerCount());
		} else {
			holder.playerCount.setText("");
		}
		
		// Background is chosen by list size and position. With 3 items, positions 0, 1 and 2 get
		// above, mid and below; with 2 items they get above and below. It is set on every bind, so
		// recycled rows always match their new position.
		if (this.details.size() == 1) {
			convertView.setBackgroundResource(R.drawable.ranking_list_bg_around);
		} else {
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.ranking_list_bg_above);
			} else if (position == (this.details.size() - 1)) {
				convertView.setBackgroundResource(R.drawable.ranking_list_bg_below);
			} else {
				convertView.setBackgroundResource(R.drawable.ranking_list_bg_mid);
			}
		}
		
		//try to load the resoure from network
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(appPlayDetail.getGameIcon(), holder.icon, options);
		
		return convertView;
	}
	
}
