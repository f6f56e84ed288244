/*
 * Tile showing one game the guild plays, with an icon and a name. Tapping it reports the game
 * through an AppSelectListener. onFinishInflate caches the two child views. bind fills them and
 * installs a PlayingGameClickListener, which reads the listener field when the tile is clicked.
 */
package com.renledex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.AppBean;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.StringUtils;

public class GuildPlayingGame extends LinearLayout{
	private ImageView picView;
	private TextView nameView;
	private DisplayImageOptions imageOptions = ImageOptionsHolder.getDefaultOptions();
	/**
	 * Package-visible so the click handler can read it. It may be null, and then taps do nothing.
	 */
	AppSelectListener listener;
	
	public GuildPlayingGame(Context context) {
		super(context);
	}

	public GuildPlayingGame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuildPlayingGame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * A null bean changes nothing, so any earlier callback and click handler stay in place.
	 */
	public void bind(AppBean appBean, AppSelectListener l){
		if (appBean != null) {
			
			String iconUrl = appBean.getAppPic();
			if (StringUtils.isEmpty(iconUrl) == false) {
				ImageLoader.getInstance().displayImage(iconUrl, picView, imageOptions);
			}
			
			String appName = appBean.getAppName();
			if (StringUtils.isEmpty(appName) == false) {
				this.nameView.setText(appName);
			}
			
			this.listener = l;
			
			setOnClickListener(new PlayingGameClickListener(this, appBean));
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.picView = (ImageView) findViewById(R.id.iv_pic);
		this.nameView = (TextView) findViewById(R.id.tv_name);
	}
	
}
