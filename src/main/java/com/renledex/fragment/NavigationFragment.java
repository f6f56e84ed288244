/*
 * Builds a screen of four swipeable tabs. setupTabs builds the titles from string resources and
 * registers one fragment class per tab, in the same order, through GuildGiftbagTabAdapter. It then
 * attaches the adapter to the ViewPager and binds the styled PagerSlidingTabStrip to that pager.
 */
package com.renledex.fragment;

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

/**
 * 礼包
 */
public class NavigationFragment extends BaseFragment {
    
    private void setupTabs(View view) {
        // Titles and tabs are matched by position, so the four titles must stay in the order the
        // fragments are added below.
        List<String> titleList = new ArrayList<String>(4);
        titleList.add(getString(R.string.qiang));
        titleList.add(getString(R.string.tao));
        titleList.add(getString(R.string.ding));
        titleList.add(getString(R.string.xiang));
        GuildGiftbagTabAdapter adapter = new GuildGiftbagTabAdapter(getActivity(),
                getChildFragmentManager(), titleList);
        adapter.addTab(AccountQiangFragment.class, null);
        adapter.addTab(AccountTaoFragment.class, null);
        adapter.addTab(AccountYudingFragment.class, null);
        adapter.addTab(AccountXiangFragment.class, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.viewPager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view
                .findViewById(R.id.pagerSlidingTabStrip);
        
        // Converts 16sp to pixels for the current display, so it becomes 32 at a scale of 2.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F,
                getResources().getDisplayMetrics()));
        tabs.setIndicatorColorResource(R.color.text_strip_color);
        // Fully transparent, so no underline shows.
        tabs.setUnderlineColor(0x00000000);
        tabs.setShouldExpand(true);
        tabs.setViewPager(pager);
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.navigation_psts, container, false);
        setupTabs(view);// 设置顶部标签页
        return view;
        
    }
}
