/*
 * Hosts the guild's gift bag management tabs, or a notice when the guild has no games. The game
 * count comes from the stored guild_game_nums preference. Only a nonempty value other than "0"
 * hides the notice and builds a pager of three list tabs with types 1, 2 and 3, all sharing the
 * guild id. The strip view opens the president's apply screen for this guild.
 */
package com.renledex.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.PreferenceUtils;
import com.renledex.widget.GuildGiftbagTabAdapter;

import java.util.Arrays;

/**
 * 公会好号管理
 */
public class GuildGiftbagManagementFragment extends BaseFragment {

	/**
	 * Read from the arguments before the branch, so onClick has it even when no tabs are built.
	 */
	private String guildId;

	private View notifyLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View convertView = inflater.inflate(
				R.layout.guild_giftbag_management_layout, container, false);
		notifyLayout = convertView
				.findViewById(R.id.guild_giftbag_mamagement_notify_layout);
		// The listener is set whether or not the tabs are built.
		convertView.findViewById(R.id.archstripview).setOnClickListener(this);
		String gameNums = PreferenceUtils.getStringPrefWithDefault(
				getActivity(), "guild_game_nums", "0");
		guildId = getArguments().getString("guild_id");
		// A missing value or "0" counts as no games: the notice stays visible and no pager is set
		// up.
		if (TextUtils.isEmpty(gameNums) || gameNums.equals("0")) {
			// 没有游戏
		} else {
			// 隐藏提示
			notifyLayout.setVisibility(View.GONE);
			// 初始化页面
			initTabs(convertView);
		}
		return convertView;
	}

	private void initTabs(View convertView) {
		// Tab titles come from this array in order, so its entries must line up with the three
		// addTab calls, which use types 1, 2 and 3.
		String[] statusArray = getResources().getStringArray(
				R.array.guild_giftbag_management_status);
		// 初始化adapter
		GuildGiftbagTabAdapter adapter = new GuildGiftbagTabAdapter(
				getActivity(), getChildFragmentManager(),
				Arrays.asList(statusArray));
		Bundle bundle = new Bundle();
		bundle.putString("guild_id", guildId);
		bundle.putInt("type", 1);
		adapter.addTab(GuildGiftbagManagementListFragment.class, bundle);
		bundle = new Bundle();
		bundle.putString("guild_id", guildId);
		bundle.putInt("type", 2);
		adapter.addTab(GuildGiftbagManagementListFragment.class, bundle);
		bundle = new Bundle();
		bundle.putString("guild_id", guildId);
		bundle.putInt("type", 3);
		adapter.addTab(GuildGiftbagManagementListFragment.class, bundle);
		ViewPager viewPager = (ViewPager) convertView
				.findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps all three pages alive while any one of them is shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
		PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) convertView
				.findViewById(R.id.pagerSlidingTabStrip);
		// 16sp converted to pixels for the strip, which takes an int size.
		float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				16.0F, getResources().getDisplayMetrics());
		indicator.setTextSize((int) fontSize);
		indicator.setIndicatorColorResource(R.color.text_strip_color);
		// Color 0 is fully transparent, which hides the underline.
		indicator.setUnderlineColor(0);
		indicator.setShouldExpand(true);
		indicator.setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.archstripview:
			ActivityNavigator.openGuildPresidentApplyGiftbag(getActivity(),
					guildId);
			break;
		}
	}
}
