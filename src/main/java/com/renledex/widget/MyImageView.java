/*
 * Image view that, when it holds a drawable, draws a rounded square frame in a settable colour and
 * then the image on top. The image is cropped to a centred square with rounded corners and inset
 * by the stroke width. On every draw, makeRounded does the crop and the corner mask off-screen
 * into a new bitmap. onDraw then fills the clip bounds with a rounded rectangle in color and draws
 * that bitmap into a square sized from the view width. A flag set through setmIsMutiFilter decides
 * whether a grey LIGHTEN overlay is drawn last. Without a drawable, ordinary ImageView drawing is
 * used.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renledex.R;

public class MyImageView extends ImageView {


    /**
     * Shared paint for the frame and the bitmap. Its stroke width comes from a dimension resource,
     * while onDraw switches it to FILL style.
     */
    private Paint paint = new Paint();
    private float strokeWidth;
    private int color;


    public MyImageView(Context context) {
        super(context);
        initPaint();
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Called from every constructor; the frame colour starts as white.
     */
    private void initPaint() {
        strokeWidth = getResources().getDimension(R.dimen.strokeWidth);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        color = Color.WHITE;
    }

    private boolean mIsMutiFilter = false;


    /**
     * Crops the bitmap to a square of side min(width, height) and rounds its corners with radius
     * side / 5. A bitmap wider than it is tall is cropped from its horizontal centre; a taller one
     * keeps its top square. Example: 300x200 gives side 200, radius 40 and source rect (50, 0,
     * 250, 200).
     */
    public Bitmap makeRounded(Bitmap bm) {
        Bitmap rst;
        Rect srcRect;
        RectF desRect;
        float left;
        float top;
        float width;
        float height;
        float rx;
        float ry;

        int h = bm.getHeight();
        int w = bm.getWidth();

        if (w <= h) {
            rst = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
            // Integer division happens before widening to float, so w = 104 gives a radius of 20,
            // not 20.8.
            rx = ry = w / 5;
            srcRect = new Rect(0, 0, w, w);
            desRect = new RectF(0, 0, w, w);
        } else {
            rst = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_8888);
            rx = ry = h / 5;
            left = (w - h) / 2;
            top = 0;
            // Rect takes right and bottom, so this value is the right edge w - (w - h) / 2, not a
            // width.
            width = (w - (w - h) / 2);
            height = h;

            srcRect = new Rect((int) left, (int) top, (int) width, (int) height);
            desRect = new RectF(0, 0, h, h);
        }

        Canvas canvas = new Canvas(rst);
        Paint paint = new Paint();

        paint.setAntiAlias(true);

        // A transparent start means the corners outside the rounded rectangle stay transparent.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xff424242);
        canvas.drawRoundRect(desRect, rx, ry, paint);

        // SRC_IN keeps the bitmap's pixels only where the grey rounded rectangle was drawn, so the
        // grey works as a mask and is replaced by the image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bm, srcRect, new Rect(0, 0, (int) desRect.width(), (int) desRect.height()), paint);

        return rst;
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            if (null != bmp) {
                bmp = makeRounded(bmp);
                Rect mSrcRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

                int w_ = getWidth();
                // Square destination of side width - 2 * strokeWidth; width is used for both axes,
                // so the image stays square whatever the view height.
                Rect rect = new Rect((int) strokeWidth, (int) strokeWidth, (int) (w_ - strokeWidth), (int) (w_ - strokeWidth));


                Paint paint_ = this.paint;
                Rect bounds = canvas.getClipBounds();
                bounds.bottom -= 1;
                bounds.right -= 1;

                paint_.setStyle(Paint.Style.FILL);
                paint_.setColor(color);
                RectF rectF = new RectF(bounds);

                // Frame radius is a fifth of the view width plus 2 px; for example, a width of 100
                // gives 22.
                float radius = w_ / 5;

                canvas.drawRoundRect(rectF, radius + 2, radius + 2, paint);
                canvas.drawBitmap(bmp, mSrcRect, rect, paint);

                if (mIsMutiFilter) {
                    canvas.drawColor(Color.GRAY, PorterDuff.Mode.LIGHTEN);  // 用这行会高亮
                } else {
                    // DST keeps the destination as it is, so this call leaves the drawing
                    // unchanged when the flag is off.
                    canvas.drawColor(Color.GRAY, PorterDuff.Mode.DST);
                }
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Changes the frame colour and redraws. setmIsMutiFilter does not invalidate, so its effect
     * shows only at the next redraw.
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setmIsMutiFilter(boolean isMutiFilter) {
        this.mIsMutiFilter = isMutiFilter;
    }


}
