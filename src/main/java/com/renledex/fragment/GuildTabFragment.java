/*
 * Hosts three guild pages (my guild, guild ranking and guild gift bags) in a ViewPager with a
 * sliding tab strip above it. onCreateView inflates the layout and calls initTabs, which builds
 * the titles and the tab adapter and then binds the strip to the pager. showRankTab jumps to the
 * ranking page. It must only be called after onCreateView has set viewPager.
 */
package com.renledex.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.widget.GuildGiftbagTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuildTabFragment extends BaseFragment {

	private ViewPager viewPager;
	
	private void initTabs(View view) {
		// The title order must match the order of the addTab calls below.
		List<String> deviceNames = new ArrayList<String>(3);
		deviceNames.add(getString(R.string.my_guild));
		deviceNames.add(getString(R.string.guild_rank));
		deviceNames.add(getString(R.string.guild_gift));
		
		GuildGiftbagTabAdapter tabAdapter = new GuildGiftbagTabAdapter(getActivity(), 
				getChildFragmentManager(), deviceNames);
		tabAdapter.addTab(MyGuildFragment.class, null);
		tabAdapter.addTab(GuildRankingFragment.class, null);
		tabAdapter.addTab(GuildGiftbagListFragment.class, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(tabAdapter);
        viewPager.setCurrentItem(0);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.pagerSlidingTabStrip);
        // 16sp is converted to pixels with the current display metrics before being passed to the
        // strip.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 
        		16.0F, getResources().getDisplayMetrics()));
        tabs.setIndicatorColorResource(R.color.text_strip_color);
        tabs.setUnderlineColor(Color.TRANSPARENT);
        tabs.setShouldExpand(true);
        tabs.setViewPager(viewPager);
	}
	
	public void showRankTab() {
		// Index 1 is the ranking tab, the second addTab call.
		viewPager.setCurrentItem(1, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.navigation_psts, container, false);
		initTabs(view);
		return view;
	}
}
