/*
 * Image view that lays a semi-transparent black strip, 25 dp high, along its bottom edge. On it, a
 * single line of white text is drawn centred and cut to the width minus 20 px. setText stores the
 * text and redraws.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renledex.util.DensityUtil;

public class NotifyImageView extends ImageView {
    /**
     * Starts empty, so drawing before setText shows only the strip.
     */
    private String text = "";
    private Paint paint = new Paint();

    public NotifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.sp2px(context, 12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int dH = DensityUtil.dip2px(this.getContext(), 25);

        paint.setColor(0x80000000);
        canvas.drawRect(0, getHeight() - dH, getWidth(), getHeight(), paint);

        paint.setColor(Color.WHITE);
        // breakText counts the leading characters that fit in width - 20, which leaves about 10 px
        // on each side once the text is centred.
        int n = paint.breakText(text, true, getWidth() - 20, null);
        // The truncation is applied to a local copy only, so the full text is kept if the view later widens.
        String shown = text.substring(0, n);
        // The baseline centres the text box in the strip: the strip's mid-height minus half of
        // (ascent + descent). Example: dH 50, ascent -20 and descent 5 put the baseline at height
        // - 17.5.
        canvas.drawText(shown,
                (getWidth() - paint.measureText(shown)) / 2,
                getHeight() - dH / 2 - paint.descent() / 2 - paint.ascent() / 2,
                paint);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
