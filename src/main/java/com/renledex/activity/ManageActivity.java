/*
 * Shows download management and installed apps as two swipeable tabs. onCreate sets the layout and
 * calls setupTabs. setupTabs builds a GuildGiftbagTabAdapter with the two titles and fragment
 * classes in matching order and binds it to a PagerSlidingTabStrip. A new intent for a running
 * instance returns to the first tab, and pause and resume are reported to MobclickAgent.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.astuetz.PagerSlidingTabStrip;
import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.DownloadFragment;
import com.renledex.fragment.InstalledAppsFragment;
import com.renledex.util.LogUtil;
import com.renledex.widget.GuildGiftbagTabAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地中心和管理页面
 */
public class ManageActivity extends BaseFragmentActivity {
	private static final String TAG = LogUtil.makeLogTag(ManageActivity.class);

	private ViewPager pager;

	@Override
	protected String getLogTag() {
		return TAG;
	}

	private void setupTabs() {
		// Titles are added in the same order as the tabs below: index 0 is download and 1 is
		// installed.
		List<String> titles = new ArrayList<String>(2);
		titles.add(getString(R.string.download_manage));
		titles.add(getString(R.string.installed_manage));

		GuildGiftbagTabAdapter adapter = new GuildGiftbagTabAdapter(this, getSupportFragmentManager(), titles);
		adapter.addTab(DownloadFragment.class, null);
		adapter.addTab(InstalledAppsFragment.class, null);

		pager = (ViewPager) findViewById(R.id.viewPager);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);

		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabStrip);
		// 16sp is converted to pixels using the display metrics before it is passed to the tab
		// strip.
		int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources()
				.getDisplayMetrics());
		tabs.setTextSize(defaultSize);
		tabs.setIndicatorColorResource(R.color.text_strip_color);
		// A colour int of 0 is fully transparent, so no underline shows.
		tabs.setUnderlineColor(0);
		tabs.setShouldExpand(true);
		tabs.setViewPager(pager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.manage);
		setContentView(R.layout.navigation_psts);
		// Must follow setContentView, because setupTabs looks up the pager and tab strip views.
		setupTabs();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// pager is assigned by setupTabs during onCreate, which runs before onNewIntent can be
		// delivered.
		pager.setCurrentItem(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
