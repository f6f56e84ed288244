/*
 * Keeps the two tab buttons and the shared empty view in step with the ViewPager page: page 0 is
 * notifications and page 1 is private messages. The selected tab is disabled and drawn in white,
 * while the other is enabled and drawn in black. The empty view shows only when the selected
 * page's list is null or empty.
 */
package com.renledex.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final NotifyActivity activity;

    TabPageChangeListener(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pages other than 0 and 1 change nothing.
        switch (i) {
            case 0:
                activity.privateTab.setEnabled(true);
                activity.notifyTab.setEnabled(false);
                activity.notifyTab.setTextColor(Color.WHITE);
                activity.privateTab.setTextColor(Color.BLACK);
                // Both pages share one empty view, so it is re-evaluated against the new page's
                // list on every switch.
                if (activity.notifyItems == null || activity.notifyItems.isEmpty()) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyView.setVisibility(View.INVISIBLE);

                }
                break;
            case 1:
                activity.privateTab.setEnabled(false);
                activity.notifyTab.setEnabled(true);
                activity.notifyTab.setTextColor(Color.BLACK);
                activity.privateTab.setTextColor(Color.WHITE);
                if (activity.letters == null || activity.letters.isEmpty()) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyView.setVisibility(View.INVISIBLE);

                }
                break;
        }
    }
}
