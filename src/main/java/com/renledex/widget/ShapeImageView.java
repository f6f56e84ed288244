package com.renledex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renledex.R;

/**
 * Image view that shows its image cut to the shape made by initShape. The layout attributes
 * (R.styleable.ShapeImageView) set an outline stroke, a wider background stroke under it and an
 * overlay drawable, which subclasses draw over the image.
 */
public abstract class ShapeImageView extends ImageView {
    protected Shape shape;
    protected int strokeWidth;
    protected final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int backgroundStrokeWidth;
    protected final Paint backgroundStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Drawable overlayDrawable;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeImageView_siv_strokeWidth, 0);
        backgroundStrokeWidth = a.getDimensionPixelSize(R.styleable.ShapeImageView_siv_backgroundStrokeWidth, 0);
        initStrokePaint(strokePaint, strokeWidth, a.getColor(R.styleable.ShapeImageView_siv_strokeColor, 0xFFFFFFFF));
        initStrokePaint(backgroundStrokePaint, backgroundStrokeWidth,
                a.getColor(R.styleable.ShapeImageView_siv_backgroundStrokeColor, 0x33000000));
        overlayDrawable = a.getDrawable(R.styleable.ShapeImageView_siv_overlay);
        a.recycle();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        initShape();
    }

    private static void initStrokePaint(Paint paint, int width, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
    }

    /**
     * Sets shape; called once from the constructor.
     */
    protected abstract void initShape();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shape.resize(w, h);
        if (overlayDrawable != null) {
            overlayDrawable.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The image is drawn as usual into a layer, then only the pixels inside the shape are kept.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        shape.draw(canvas, maskPaint);
        canvas.restoreToCount(layer);
    }
}
