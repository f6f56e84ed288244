/*
 * Lays its children out in a three-column grid. Each child is measured to an exact third of the
 * width after the padding gaps, and every row is as tall as the tallest child.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class GuildManageLayout extends LinearLayout
{
    public GuildManageLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        /* 三列 */
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            // Left padding serves as both the column and the row gap. For example, child width 100
            // and padding 10 place columns at 10, 120 and 230. onMeasure reserves row gaps from
            // top padding, so the two disagree when left and top padding differ.
            int childLeft = i % 3 * (child.getMeasuredWidth() + getPaddingLeft());
            int childTop = i / 3 * (child.getMeasuredHeight() + getPaddingLeft());
            int childRight = childLeft + child.getMeasuredWidth();
            int childBottom = childTop + child.getMeasuredHeight();

            child.layout(childLeft + getPaddingLeft(), childTop + getPaddingTop(), childRight + getPaddingLeft(), childBottom + getPaddingTop());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int measuredWidth = 0;
        int measuredHeight = 0;
        int width_size = MeasureSpec.getSize(widthMeasureSpec);
        int width_mode = MeasureSpec.getMode(widthMeasureSpec);

        if (width_mode == MeasureSpec.EXACTLY)
        {
            // Four left paddings are removed: one on each side and two between columns. For
            // example, width 340 with padding 10 gives (340-40)/3 = 100 per column.
            measuredWidth = (width_size - (getPaddingLeft() * 4)) / 3;
        }
        else
        {
            // Without an exact width, the layout reports width 0 and children are measured to an
            // exact width of 0.
            width_size = 0;
        }

        int childHeightMax = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            if (childHeightMax <= child.getMeasuredHeight())
            {
                childHeightMax = child.getMeasuredHeight();
            }
        }

        int lines = getChildCount() / 3;
        if (getChildCount() % 3 != 0)
        {
            lines += 1;
        }
        // Rows round up. For example, 7 children give 3 rows, and with child height 80 and top
        // padding 10 the height is 3*80 + 4*10 = 280.
        measuredHeight = lines * childHeightMax + (lines + 1) * getPaddingTop();

        setMeasuredDimension(width_size, measuredHeight);
    }
}
