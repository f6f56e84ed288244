/*
 * Linear layout that, after the normal measure, re-measures any child wider than the space left by
 * the children before it.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SquareImageViewLayout extends LinearLayout {
    public SquareImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Remaining content width, reduced by each child's width and horizontal margins as the
        // children are walked in order. Example: 300 px, with a first child of 120 px and margins
        // 10 + 10, leaves 160; a second child of 200 px is re-measured to exactly 160 minus its
        // margins.
        int measuredW = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();

        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

            if (child.getMeasuredWidth() > measuredW) {
                child.measure(MeasureSpec.makeMeasureSpec(measuredW - layoutParams.leftMargin - layoutParams.rightMargin, MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                measuredW -= child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            }
        }
    }
}
