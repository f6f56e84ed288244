/*
 * Menu panel whose four tappable entries and badge image come from its inflated layout.
 * onFinishInflate looks them up by id. After that, callers can toggle the badge and send every
 * entry's taps to one shared listener. Both public methods use the looked-up fields, so they must
 * run only after inflation has finished.
 */
package com.renledex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.R;

public class ChairmanMenu extends LinearLayout{
	private TextView guildManageText;
	private TextView applyGiftText;
	private TextView issueNoticeText;
	private View memberVerifyView;
	private ImageView newBadge;

	public ChairmanMenu(Context context) {
		super(context);
	}

	public ChairmanMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChairmanMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

	/**
	 * GONE rather than INVISIBLE, so the hidden badge takes no room in the layout.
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
		
		this.guildManageText = (TextView) findViewById(R.id.tv_guild_manage);
		this.applyGiftText = (TextView) findViewById(R.id.tv_apply_gift);
		this.issueNoticeText = (TextView) findViewById(R.id.tv_issue_notice);
		this.memberVerifyView = findViewById(R.id.member_verify);
		this.newBadge = (ImageView) findViewById(R.id.iv_new);
	}
	
	/**
	 * One listener serves all four entries, so it has to tell them apart by the view passed to
	 * onClick. The badge image gets no listener here.
	 */
	public void setCustomOnClickListener(View.OnClickListener clickListener) {
		this.guildManageText.setOnClickListener(clickListener);
		this.applyGiftText.setOnClickListener(clickListener);
		this.issueNoticeText.setOnClickListener(clickListener);
		this.memberVerifyView.setOnClickListener(clickListener);
	}
}
