/*
 * Menu panel that combines the member entries with a member-verify entry and a badge image.
 * onFinishInflate caches the five tappable views and the badge. setNewBadgeVisible toggles the
 * badge, and setCustomOnClickListener gives all five entries one shared listener, so both methods
 * need inflation to be done first.
 */
package com.renledex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.R;

public class VicePresidentMenu extends LinearLayout{
	private TextView memberListView;
	private View memberVerifyView;
	private ImageView newBadge;
	private TextView guildPrivilegeView;
	private TextView reportGuildView;
	private TextView quitGuildView;

	public VicePresidentMenu(Context context) {
		super(context);
	}

	public VicePresidentMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VicePresidentMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * GONE frees the badge's space, whereas INVISIBLE would keep it.
	 */
	public void setNewBadgeVisible(boolean visible){
		if (visible) {
			newBadge.setVisibility(View.VISIBLE);
		} else {
			newBadge.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.memberListView = (TextView) findViewById(R.id.tv_member_list);
		this.memberVerifyView = findViewById(R.id.member_verify);
		this.newBadge = (ImageView) findViewById(R.id.iv_new);
		this.guildPrivilegeView = (TextView) findViewById(R.id.tv_guild_privilege);
		this.reportGuildView = (TextView) findViewById(R.id.tv_report_guild);
		this.quitGuildView = (TextView) findViewById(R.id.tv_quit_guild);
	}
	
	/**
	 * The badge image gets no listener here; only the five entries report taps to the shared
	 * listener, which tells them apart by the clicked view.
	 */
	public void setCustomOnClickListener(View.OnClickListener clickListener) {
		this.memberListView.setOnClickListener(clickListener);
		this.memberVerifyView.setOnClickListener(clickListener);
		this.guildPrivilegeView.setOnClickListener(clickListener);
		this.reportGuildView.setOnClickListener(clickListener);
		this.quitGuildView.setOnClickListener(clickListener);
	}
}
