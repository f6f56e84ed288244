/*
 * Strip of up to four playing-game tiles plus a switch control. setGames rebuilds the tiles from a
 * list. With four or fewer items it shows all of them; otherwise it shows a window of four,
 * starting at the page offset and wrapping around the list. The views are found in
 * onFinishInflate, so both public methods need inflation to be done.
 */
package com.renledex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.AppBean;
import com.renledex.util.ListUtils;

import java.util.List;

public class GuildPlayingGames extends LinearLayout{
	private LayoutInflater inflater;
	private LinearLayout contentLayout;
	private TextView switchView;

	public GuildPlayingGames(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(getContext());
	}

	public GuildPlayingGames(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(getContext());
	}

	public GuildPlayingGames(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.inflater = LayoutInflater.from(getContext());
	}
	
	private void addGame(AppBean appBean, AppSelectListener l){
		GuildPlayingGame playingGame = (GuildPlayingGame) inflater.inflate(R.layout.adapter_guild_playing_game, null);
		playingGame.bind(appBean, l);
		// Each tile gets weight 1, so the tiles split the container's spare space equally.
		contentLayout.addView(playingGame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
	}
	
	public void setGames(List<AppBean> list, int page, AppSelectListener l){
		// Unlike the games list above, a null or empty list here keeps the tiles already shown.
		if (ListUtils.isNullOrEmpty(list) == false) {
			this.contentLayout.removeAllViewsInLayout();
			
			int size = list.size();
			if (size <= 4) {
				for (AppBean appBean : list) {
					addGame(appBean, l);
				}
			}else{
				// page serves as the start index and wraps with %. For example, with size 6 and
				// page 4 the tiles show items 4, 5, 0 and 1. page must not be negative, because
				// Java's % keeps the sign.
				int start = page;
				int visible = 0;
				while (visible < 4) {
					addGame(list.get(start % size), l);
					start++;
					visible++;
				}
			}
		}
		
		contentLayout.postInvalidate();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.switchView = (TextView) findViewById(R.id.tv_switch);
		this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);
	}
	
	public void setSwitchOnClickListener(View.OnClickListener listener){
		this.switchView.setOnClickListener(listener);
	}
	
}
