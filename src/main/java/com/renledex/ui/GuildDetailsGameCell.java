/*
 * Row view showing one guild game: its icon, name, online count and gift count. onFinishInflate
 * caches the child views. bind then fills them from an AppBean and attaches two click handlers:
 * one opens the gift-bag screen and the other opens the app detail screen. Bean fields that are
 * empty keep whatever the layout or an earlier bind put there.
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

public class GuildDetailsGameCell extends LinearLayout{
	private ImageView avatar;
	private TextView gameName;
	private TextView onlineCount;
	private TextView giftCount;
	private ImageView giftIcon;
	private ImageView detailButton;
	private DisplayImageOptions imageOptions = ImageOptionsHolder.getDefaultOptions();
	
	public GuildDetailsGameCell(Context context) {
		super(context);
	}

	public GuildDetailsGameCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuildDetailsGameCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * A null bean leaves the row untouched, including the click handlers from any earlier bind.
	 */
	public void bind(String guildId, AppBean appBean){
		if (appBean != null) {
			final String appId = appBean.getAppId();
			
			String iconUrl = appBean.getAppPic();
			if (StringUtils.isEmpty(iconUrl) == false) {
				ImageLoader.getInstance().displayImage(iconUrl, avatar, imageOptions);
			}
			
			final String appName = appBean.getAppName();
			if(StringUtils.isEmpty(appName) == false){
				gameName.setText(appName);
			}
			
			String onlineCountStr = appBean.getOnline_nums();
			if(StringUtils.isEmpty(onlineCountStr) == false){
				onlineCount.setText(getContext().getString(R.string.game_online_count, onlineCountStr));
			}
			
			String giftCountStr = appBean.getGift_nums();
			if(StringUtils.isEmpty(giftCountStr) == false){
				giftCount.setText(giftCountStr);
				// Only the exact text "0" counts as no gifts. For example, "0" and a missing count
				// disable the icon, while "3" enables it. A disabled view ignores taps, so the
				// gift-bag handler set below fires only when gifts exist.
				if (giftCountStr.equals("0")) {
					giftIcon.setEnabled(false);
				} else {
					giftIcon.setEnabled(true);
				}
			}else{
				giftIcon.setEnabled(false);
			}
			
			// Both handlers are created fresh on every bind, so each one carries this bind's ids
			// instead of stale ones.
			giftIcon.setOnClickListener(new GiftbagClickListener(this, guildId, appId));
			detailButton.setOnClickListener(new AppDetailClickListener(this, appId, appName));
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.avatar = (ImageView) findViewById(R.id.iv_avatar);
		this.gameName = (TextView) findViewById(R.id.tv_game_name);
		this.onlineCount = (TextView) findViewById(R.id.tv_online_count);
		this.giftCount = (TextView) findViewById(R.id.tv_gift_count);
		this.giftIcon = (ImageView) findViewById(R.id.iv_gift);
		this.detailButton = (ImageView) findViewById(R.id.iv_app_detail);
	}
	
}
