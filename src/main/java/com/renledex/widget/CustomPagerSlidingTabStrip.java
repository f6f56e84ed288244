/*
 * Builds one single-line TextView per title and paints two bars along the bottom edge: a
 * full-width underline and, over it, an indicator under the selected tab. Taps, pager page changes
 * and setTitles all write the shared selected index and call invalidate, so onDraw always paints
 * the latest choice. With a pager attached, a tap moves the pager, and when the page changes the
 * pager calls onPageSelected here, which then passes the event on to the listener set by
 * setOnPageChangeListener.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip in the look of PagerSlidingTabStrip: it shows a row of titles, underlines the selected
 * one and reports taps to a TabSelectListener. Style setters apply to tabs made by the next
 * setTitles (or setViewPager) call; the first tab starts selected. Given a ViewPager, it takes the
 * pager's page titles, follows its page, turns it on a tap and passes its page events on.
 */
public class CustomPagerSlidingTabStrip extends LinearLayout implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    /**
     * One paint serves both bars; onDraw sets its colour before each rectangle.
     */
    private final Paint paint = new Paint();
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    /**
     * Bar heights are fixed at construction from the screen density and truncated by the int cast,
     * e.g. density 1.5 gives 4 px (from 4.5) for the indicator and 3 px for the underline.
     */
    private final int indicatorHeight;
    private final int underlineHeight;
    /**
     * Held in pixels and applied with COMPLEX_UNIT_PX, so the 12 sp default is converted once
     * here.
     */
    private int textSize;
    private int tabPadding;
    private boolean shouldExpand;
    /**
     * Index of the selected child; onDraw skips the indicator when no child has this index, since
     * getChildAt then returns null.
     */
    private int selected;
    private TabSelectListener listener;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;

    public CustomPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this neither bar would be painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (2 * density);
        tabPadding = (int) (24 * density);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
    }

    public void setTextSize(int px) {
        textSize = px;
    }

    public void setIndicatorColorResource(int resId) {
        // The colours are read in onDraw, so unlike the tab style setters they take effect on the
        // next redraw.
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setTabPaddingLeftRight(int px) {
        tabPadding = px;
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
    }

    public void setOnItemClickListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The pager's adapter must already be set; titles are read once, so later adapter changes do
     * not rename tabs, and a null page title becomes the text "null" through String.valueOf.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        setTitles(titles);
        // Must follow setTitles, which resets selected to 0.
        selected = pager.getCurrentItem();
        // This replaces any listener already on the pager, so other listeners register through
        // this strip instead.
        pager.setOnPageChangeListener(this);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    /**
     * Only forwarded: the indicator jumps on selection rather than sliding with the scroll offset.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    public void setTitles(List<String> titles) {
        // Old tabs go first, so calling this again rebuilds the row rather than appending to it.
        removeAllViews();
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(Color.DKGRAY);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(this);
            // With shouldExpand, width 0 and weight 1 split the strip equally among tabs;
            // otherwise each tab is as wide as its text plus padding.
            addView(tab, shouldExpand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selected = 0;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // The tabs are the only children, so the child index is the tab and page index.
        selected = indexOfChild(v);
        invalidate();
        if (pager != null) {
            pager.setCurrentItem(selected);
        }
        if (listener != null) {
            listener.onTabSelected(selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline covers the bottom underlineHeight pixels, e.g. rows 44 to 48 of a 48 px
        // strip with a 4 px underline.
        canvas.drawRect(0, height - underlineHeight, getWidth(), height, paint);
        View tab = getChildAt(selected);
        if (tab != null) {
            paint.setColor(indicatorColor);
            // Drawn after the underline and spanning the tab's own left and right, so it covers
            // the underline under that tab.
            canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
        }
    }
}
