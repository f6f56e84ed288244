/*
 * Caches the views of one player row so PlayerListAdapter2 can rebind recycled rows without
 * looking them up again.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PlayerViewHolder{
    final PlayerListAdapter2 adapter;
	public View userView;
	public ImageView avatar;
	public TextView username;
	public ImageView gender;
	public TextView bio;
	public TextView gamesCount;
	
	PlayerViewHolder(final PlayerListAdapter2 adapter){
		this.adapter = adapter;
	}
}
