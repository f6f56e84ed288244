/*
 * Updates the dot indicators under the picture pager when a page is selected; scroll-state and
 * scroll-offset callbacks do nothing.
 */
package com.renledex.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.renledex.R;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShowBigPicActivity activity;
    ImageView[] indicators;

    public IndicatorPageChangeListener(final ShowBigPicActivity activity, ImageView[] indicators) {
        this.activity = activity;
        this.indicators = indicators;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Sets the selected dot to focused, again on every pass, and all other dots to plain. For
        // example, with 4 dots and position 2, dots 0, 1 and 3 become plain. position must be
        // below indicators.length.
        for (int i = 0; i < indicators.length; i++) {
            indicators[position].setImageResource(R.drawable.page_indicator_focused);
            if (position != i) {
                indicators[i].setImageResource(R.drawable.page_indicator);
            }
        }
    }
}
