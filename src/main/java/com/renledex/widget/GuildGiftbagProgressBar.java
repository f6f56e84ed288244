/*
 * Draws a percentage as a thin grey track with a green fill, with green percent text at the right.
 * The height is forced to the text size. The track ends 15px before the space reserved for the
 * widest label.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renledex.util.DensityUtil;

public class GuildGiftbagProgressBar extends View
{
    private int    progress  = 0;
    private String value     = "0%";
    private Paint  paint     = new Paint();

    public GuildGiftbagProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.sp2px(getContext(), 12f));
    }

    /**
     * 返回进度，以百分比为单位
     */
    public int getProgress()
    {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        paint.setColor(0xff0bca14);
        // Room is reserved for "100%" rather than for the current text, so the track's end stays
        // fixed as the number changes. The current text is right-aligned inside that room.
        float textWidth = paint.measureText("100%");
        float x = getWidth() - getPaddingRight() - textWidth; // 百分比文字x坐标
        // A baseline at minus ascent puts the top of the text at y 0.
        float y = -paint.ascent(); // 百分比文字y坐标
        canvas.drawText(value, getWidth() - getPaddingRight() - paint.measureText(value), y, paint); // 百分比文字

        float widthEndX = x - 15; // 进度条的右端
        float widthStartX = getPaddingLeft();

        /* ***********画背景********* */
        paint.setColor(0xff808080); // 设置为灰色
        canvas.drawRect(widthStartX, getHeight() / 2 - 3, widthEndX, getHeight() / 2 + 3, paint); // 画矩形
        /* ***********画进度********* */
        paint.setColor(0xff0bca14); // 设置为绿色
        // Progress isn't clamped. For example, widthStartX 0 and widthEndX 200 at 50 ends at x 100,
        // and values above 100 draw past the grey bar.
        canvas.drawRect(widthStartX, getHeight() / 2 - 3, widthStartX + (widthEndX - widthStartX) * progress / 100, getHeight() / 2 + 3, paint); // 矩形
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Width follows the parent's spec, while height is always exactly the text size in pixels.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) paint.getTextSize(), MeasureSpec.EXACTLY));
    }

    /**
     * 设置进度
     * 
     * @param progress
     *            以百分比为单位
     */
    public void setProgress(int progress)
    {
        this.progress = progress;
        // The label is built from the raw value, so 150 or -5 is shown as written.
        value = progress + "%";

        invalidate();
    }
}
