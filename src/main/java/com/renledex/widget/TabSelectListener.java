package com.renledex.widget;

/**
 * Told which tab of a CustomPagerSlidingTabStrip was tapped.
 */
public interface TabSelectListener {
    void onTabSelected(int tab);
}
