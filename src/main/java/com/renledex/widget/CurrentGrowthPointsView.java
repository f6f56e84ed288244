/*
 * Draws a horizontal growth bar: a dark track with round caps at both ends, a yellow fill from the
 * left sized by growthPoints over maxGrowthPoints, and level labels just inside each cap.
 * setGrowth updates every value at once and prefixes Lv to the labels. The single-label setters
 * store their text as given. Each setter triggers a redraw.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renledex.util.DensityUtil;

public class CurrentGrowthPointsView extends View
{

    private Paint  paint            = new Paint();
    private int    growthPoints;                                          // 成长值
    private int    maxGrowthPoints  = 100;                                // 最大成长值，即100%
    private String leftLv           = "Lv1";                              // 左边的等级
    private String rightLv          = "Lv2";                              // 右边的等级
    /**
     * Radius used for both end caps: 15dp converted to pixels, then halved with integer
     * truncation.
     */
    private int    halfRadius;                                            // 左右两边Lv背景的半径

    public CurrentGrowthPointsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.sp2px(context, 12f));

        float text_growth_level =
                DensityUtil.dip2px(context, 15f);
        halfRadius = (int) text_growth_level / 2;
    }

    /**
     * 绘制背景
     * 
     * @param canvas
     */
    private void drawBackground(Canvas canvas)
    {
        paint.setColor(0xff262626);
        canvas.drawCircle(halfRadius, getHeight() / 2, halfRadius, paint);// 左半圆
        // The track is 6px tall around the vertical centre and runs between the inner edges of the
        // two cap circles.
        canvas.drawRect(2 * halfRadius, getHeight() / 2 - 3, getWidth() - 2 * halfRadius, getHeight() / 2 + 3, paint);// 矩形
        canvas.drawCircle(getWidth() - halfRadius, getHeight() / 2, halfRadius, paint);// 右半圆
    }

    /**
     * 绘制进度
     * 
     * @param canvas
     */
    private void drawProgress(Canvas canvas)
    {
        paint.setColor(0xffffea00);
        canvas.drawCircle(halfRadius, getHeight() / 2, halfRadius, paint);// 左半圆
        // The fill grows from the inner edge of the left cap, with integer arithmetic. For
        // example, width 300, radius 10, growth 50 of 100 gives 20 + 280*50/100 = 160. A
        // maxGrowthPoints of 0 makes this division throw.
        canvas.drawRect(2 * halfRadius, getHeight() / 2 - 3, halfRadius * 2 + (getWidth() - 4 * halfRadius) * growthPoints
                / maxGrowthPoints, getHeight() / 2 + 3, paint);// 矩形
    }

    /**
     * 绘制Lv1和Lv2
     * 
     * @param canvas
     */
    private void drawLabels(Canvas canvas)
    {
        paint.setColor(0xffffffff);
        // Labels sit 10px inside the caps. The baseline centres the text height within the top
        // half of the view, so the labels sit above the track.
        canvas.drawText(leftLv, halfRadius * 2 + 10, (getHeight() / 2 - (paint.descent() - paint.ascent())) / 2 - paint.ascent(), paint);
        canvas.drawText(rightLv, getWidth() - halfRadius * 2 - 10 - paint.measureText(rightLv), (getHeight() / 2 - (paint.descent() - paint
                .ascent())) / 2 - paint.ascent(), paint);
    }

    public void setGrowth(int growthPoints, int maxGrowthPoints, String leftLv, String rightLv)
    {
        this.growthPoints = growthPoints;
        this.maxGrowthPoints = maxGrowthPoints;
        // Callers pass bare level numbers here. For example, "3" shows as Lv3, whereas
        // setLeftLv("3") shows just 3.
        this.leftLv = "Lv" + leftLv;
        this.rightLv = "Lv" + rightLv;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        drawBackground(canvas);
        drawProgress(canvas);
        drawLabels(canvas);

    }

    public void setLeftLv(String leftLv)
    {
        this.leftLv = leftLv;
        invalidate();
    }

    public void setRightLv(String rightLv)
    {
        this.rightLv = rightLv;
        invalidate();
    }

}
