/*
 * Shows the items of one type in three tabs sorted hot, new and recommended. Each tab is a
 * TypeParticularFragment that receives typeId and a sort value in its arguments. The options menu
 * adds a search action that opens a type search for the same id and name. onCreate reads both
 * extras before setupViewPager, which needs typeId.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.astuetz.PagerSlidingTabStrip;
import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.TypeParticularFragment;
import com.renledex.util.ActivityNavigator;
import com.renledex.widget.GuildGiftbagTabAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TypeActivity extends BaseFragmentActivity {
	/**
	 * 类型ID
	 */
	private String typeId;
	/**
	 * 标题
	 */
	private String typeName;

	/**
	 * Three tabs, all TypeParticularFragment, differing only in the sort value. The titles and the
	 * addTab calls must stay in the same order.
	 */
	private void setupViewPager() {
		List<String> titles = new ArrayList<String>(3);
		titles.add(getString(R.string.hottest));
		titles.add(getString(R.string.latest));
		titles.add(getString(R.string.recommend));

		Bundle hotBundle = new Bundle();
		hotBundle.putString("typeId", typeId);
		hotBundle.putString("sort", "hot");

		Bundle newBundle = new Bundle();
		newBundle.putString("typeId", typeId);
		newBundle.putString("sort", "new");

		Bundle recomBundle = new Bundle();
		recomBundle.putString("typeId", typeId);
		recomBundle.putString("sort", "rec");

		// The adapter pairs titles with tabs by index, so the third title belongs to the third
		// addTab call.
		GuildGiftbagTabAdapter adapter = new GuildGiftbagTabAdapter(this, getSupportFragmentManager(), titles);
		adapter.addTab(TypeParticularFragment.class, hotBundle);
		adapter.addTab(TypeParticularFragment.class, newBundle);
		adapter.addTab(TypeParticularFragment.class, recomBundle);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);

		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabStrip);
		// Converts 16sp to pixels for the tab text; the int cast drops any fraction.
		int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		tabStrip.setTextSize(textSize);
		tabStrip.setIndicatorColorResource(R.color.text_strip_color);
		tabStrip.setUnderlineColor(0);
		tabStrip.setShouldExpand(true);
		tabStrip.setViewPager(viewPager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		typeId = intent.getStringExtra("typeId");
		typeName = intent.getStringExtra("typeName");
		setTitleText(typeName);// 标题

		// setupViewPager must run after setContentView, because it looks up the pager and tab
		// strip in this layout.
		setContentView(R.layout.navigation_psts);
		setupViewPager();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem search = menu.add(Menu.NONE, R.id.search, Menu.NONE, R.string.search);
		search.setIcon(R.drawable.syzx_btn_icon_search_normal);
		search.setShowAsAction(2);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Only the search item is handled here. Every other item is passed to the superclass, and
		// its result is returned.
		boolean isHandled = false;
		int menuItemId = menuItem.getItemId();
		switch (menuItemId) {
			case R.id.search: {
				isHandled = true;
				ActivityNavigator.openSearchType(this, typeId, typeName);
				break;
			}
			default:
				isHandled = super.onOptionsItemSelected(menuItem);
		}

		return isHandled;
	}

	@Override
	protected void onResume() {
		// Analytics session start, paired with the call in onPause.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
