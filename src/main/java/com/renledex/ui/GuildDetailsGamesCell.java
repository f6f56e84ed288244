/*
 * Container that lists a guild's games as stacked rows. setGames clears the content area found in
 * onFinishInflate, then inflates and binds one GuildDetailsGameCell per bean. setGames must
 * therefore run after inflation has finished.
 */
package com.renledex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renledex.R;
import com.renledex.bean.AppBean;
import com.renledex.util.ListUtils;

import java.util.List;

public class GuildDetailsGamesCell extends LinearLayout{
	private LayoutInflater inflater;
	private LinearLayout contentLayout;
	
	public GuildDetailsGamesCell(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(getContext());
	}

	public GuildDetailsGamesCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(getContext());
	}

	public GuildDetailsGamesCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.inflater = LayoutInflater.from(getContext());
	}
	
	public void setGames(String guildId, List<AppBean> list){
		// Clearing comes first, so a null or empty list leaves the area blank instead of showing
		// old rows.
		this.contentLayout.removeAllViews();
		if (ListUtils.isNullOrEmpty(list) == false) {
			for (int i = 0; i < list.size(); i++) {
				AppBean os = list.get(i);
				// The row is inflated without a parent, so its root layout params are dropped and
				// addView supplies default ones.
				GuildDetailsGameCell cell = (GuildDetailsGameCell) inflater.inflate(R.layout.cell_guild_details_game, null);
				cell.bind(guildId, os);
				contentLayout.addView(cell);
				// Hides the divider on the last row only. For example, with three games, rows 0
				// and 1 keep their dividers.
				if (i==list.size()-1) {
					cell.findViewById(R.id.cell_guild_details_game_line).setVisibility(View.GONE);
				}
			}
		}
		
		contentLayout.postInvalidate();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);
	}
	
}
