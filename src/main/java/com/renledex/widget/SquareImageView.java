/*
 * Image view that always measures as a square, whatever its drawable.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int dWidth = 0;
        int dHeight = 0;

        // The side is chosen so that an exact height wins, then an exact width, otherwise 0.
        // Example: width EXACTLY 200 with height AT_MOST 500 gives 200x200; height EXACTLY 120
        // gives 120x120 whatever the width.
        if (widthMode == MeasureSpec.EXACTLY) {
            dWidth = width;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            dWidth = dHeight = height;
        } else {
            dHeight = dWidth;
        }

        setMeasuredDimension(dWidth, dHeight);

    }

}
