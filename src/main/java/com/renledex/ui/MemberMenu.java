/*
 * Menu panel for ordinary members with four tappable text entries. onFinishInflate looks up each
 * entry by id in the inflated layout. setCustomOnClickListener gives all four the same listener,
 * so it must be called only after inflation has finished.
 */
package com.renledex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.R;

public class MemberMenu extends LinearLayout{
	
	private TextView memberListView;
	private TextView guildPrivilegeView;
	private TextView reportGuildView;
	private TextView quitGuildView;

	public MemberMenu(Context context) {
		super(context);
	}

	public MemberMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MemberMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.memberListView = (TextView) findViewById(R.id.tv_member_list);
		this.guildPrivilegeView = (TextView) findViewById(R.id.tv_guild_privilege);
		this.reportGuildView = (TextView) findViewById(R.id.tv_report_guild);
		this.quitGuildView = (TextView) findViewById(R.id.tv_quit_guild);
	}
	
	/**
	 * The shared listener tells the entries apart by the view passed to onClick. Passing null
	 * removes the handler from all four.
	 */
	public void setCustomOnClickListener(View.OnClickListener clickListener) {
		this.memberListView.setOnClickListener(clickListener);
		this.guildPrivilegeView.setOnClickListener(clickListener);
		this.reportGuildView.setOnClickListener(clickListener);
		this.quitGuildView.setOnClickListener(clickListener);
	}
}
