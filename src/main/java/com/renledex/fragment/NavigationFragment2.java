/*
 * Builds the main tab navigation: ten titled tabs in a ViewPager, each backed by its own fragment
 * class, with a PagerSlidingTabStrip as the tab header. Titles are added in the same order as the
 * tab classes, one per tab.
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

@SuppressWarnings({"unchecked", "rawtypes"})
public class NavigationFragment2 extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.navigation_psts, container, false);

        setupTabs(view);

        return view;
    }

    private void setupTabs(View view) {
        // Capacity 10 matches the ten tabs added below.
        List<String> titles = new ArrayList<String>(10);
        titles.add(getString(R.string.homepage));
        titles.add(getString(R.string.console_game));
        titles.add(getString(R.string.category));
        titles.add(getString(R.string.hottest));
        titles.add(getString(R.string.latest));
        titles.add(getString(R.string.treasury_strategy));
        titles.add(getString(R.string.treasury_database));
        titles.add(getString(R.string.beta));
        titles.add(getString(R.string.kaifu));
        titles.add(getString(R.string.subject));
        GuildGiftbagTabAdapter adapter = new GuildGiftbagTabAdapter(
                getActivity(), getChildFragmentManager(), titles);
        adapter.addTab(HomeFragment.class, null);
        adapter.addTab(GameListFragment.class, null);
        adapter.addTab(AppTypeFragment.class, null);
        adapter.addTab(HottestAppListFragment.class, null);
        adapter.addTab(LatestFragment.class, null);
        adapter.addTab(StrategyFragment.class, null);
        adapter.addTab(TreasuryDatabaseFragment.class, null);
        adapter.addTab(BetaFragment.class, null);
        adapter.addTab(KaifuFragment.class, null);
        adapter.addTab(SubjectFragment.class, null);

        ViewPager pager = (ViewPager) view.findViewById(R.id.viewPager);

        pager.setAdapter(adapter);
        // Starts on the first tab, the home page.
        pager.setCurrentItem(0);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view
                .findViewById(R.id.pagerSlidingTabStrip);
        // 16sp is converted to pixels using the display metrics, so it follows the user's font
        // scale; a scaled density of 2.0 gives 32 pixels.
        int size = (int) TypedValue.applyDimension(

        TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());

        tabs.setTextSize(size);
        tabs.setIndicatorColorResource(R.color.text_strip_color);
        // Color 0 is fully transparent in ARGB, which hides the underline.
        tabs.setUnderlineColor(0);
        // Tabs share the strip's width instead of scrolling.
        tabs.setShouldExpand(true);
        // Done last because the strip builds its tabs from the pager's adapter, which must already
        // be set.
        tabs.setViewPager(pager);
    }
}
