/*
 * Shows the about screen, where each of six link rows opens ForumActivity with the text shown in
 * that row's TextView passed as the "url" extra. onCreate inflates the layout, wires the rows and
 * text views, then reveals a new-version icon when the cached "isHaveUpgrade" preference reads
 * "true". onResume and onPause report this page to MobclickAgent for statistics.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView webUrlText;
	private TextView bbsUrlText;
	private TextView onlineGameWebText;
	private TextView mobileGameWebText;
	private TextView sinaWeiboText;
	private TextView tencentWeiboText;
	private ImageView newVersionIcon;

	/**
	 * Must run after setContentView, since every lookup here searches the inflated activity_about
	 * layout.
	 */
	private void initViews() {
		
		setTitleText(R.string.about);
		
		// All six row clicks route to this activity's onClick, which tells them apart by view id.
		findViewById(R.id.ll_renledex_web).setOnClickListener(this);
		findViewById(R.id.ll_renledex_mobile_game_web).setOnClickListener(this);
		findViewById(R.id.ll_renledex_online_game_web).setOnClickListener(this);
		findViewById(R.id.ll_renledex_bbs).setOnClickListener(this);
		findViewById(R.id.ll_sina_weibo).setOnClickListener(this);
		findViewById(R.id.ll_tencent_weibo).setOnClickListener(this);

		// These text views hold the addresses onClick forwards, so the URL sent is whatever text
		// the layout displays.
		this.webUrlText = (TextView) findViewById(R.id.tv_renledex_web_url);
		this.bbsUrlText = (TextView) findViewById(R.id.tv_renledex_bbs_url);
		this.onlineGameWebText = (TextView) findViewById(R.id.tv_renledex_online_game_web);
		this.mobileGameWebText = (TextView) findViewById(R.id.tv_renledex_mobile_game_web);
		this.sinaWeiboText = (TextView) findViewById(R.id.tv_sina_weibo);
		this.tencentWeiboText = (TextView) findViewById(R.id.tv_tencent_weibo);
		this.newVersionIcon = (ImageView) findViewById(R.id.iv_new_version);
	}

	/**
	 * 如果是新版本显示图标
	 */
	private void showUpgradeIcon() {
		// The icon is only ever made visible here, never hidden, so its default state comes from
		// the layout.
		if (PreferenceUtils.getCacheString(this, "isHaveUpgrade").equals("true")) {
			newVersionIcon.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {

		int id = v.getId();

		// One intent is built before the switch; a click from an id not listed below creates it
		// but never starts it.
		Intent intent = new Intent(AboutActivity.this, ForumActivity.class);
		switch (id) {
		case R.id.ll_renledex_web:
			// 官网
			intent.putExtra("url", this.webUrlText.getText());
			startActivity(intent);
			break;
		case R.id.ll_renledex_bbs:
			// 官方论坛
			intent.putExtra("url", this.bbsUrlText.getText());
			startActivity(intent);
			break;
		case R.id.ll_renledex_online_game_web:
			// 网页游戏
			intent.putExtra("url", this.onlineGameWebText.getText());
			startActivity(intent);
			break;
		case R.id.ll_renledex_mobile_game_web:
			// 手游
			intent.putExtra("url", this.mobileGameWebText.getText());
			startActivity(intent);
			break;
		case R.id.ll_sina_weibo:
			// 新浪微博
			intent.putExtra("url", this.sinaWeiboText.getText());
			startActivity(intent);
			break;
		case R.id.ll_tencent_weibo:
			// 腾讯微博
			intent.putExtra("url", this.tencentWeiboText.getText());
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
		showUpgradeIcon();
	}
	//页面统计
	@Override
	protected void onPause() {
		// Paired with the onResume call so that each visible period of the page is recorded.
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
