/*
 * An image view that draws its bitmap, inset by padding, on a rounded rectangle that is light blue
 * while pressed and white otherwise. Every setImage path goes into setBackgroundBitmap, which
 * stores the bitmap and a source rect of its full size. onMeasure recomputes the background and
 * destination rects from the measured size.
 */
package com.renledex.floatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renledex.R;
import com.renledex.util.DensityUtil;
import com.renledex.util.LogUtil;

public class MyImageView extends ImageView  {
	
	private static final String logTag = LogUtil.makeLogTag(MyImageView.class);
	
	private Bitmap bitmap;
	private Paint paint = new Paint();
	
	private Rect srcRect;
	private int padding = 5;
	/**
	 * Until the first onMeasure, the rects assume a 70dp square.
	 */
	private RectF bounds = new RectF(-1, -1, DensityUtil.dip2px(getContext(), 70), DensityUtil.dip2px(getContext(), 70));
	private Rect dstRect = new Rect(padding, padding, DensityUtil.dip2px(getContext(), 70) - padding, DensityUtil.dip2px(getContext(), 70) - padding);
	
	private boolean pressed;

	public MyImageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	private void updateBounds() {
		bounds = new RectF(-1, -1, getMeasuredWidth(), getMeasuredHeight());
		// For a measured 140 by 140 view with padding 5, the bitmap goes into (5, 5, 135, 135).
		dstRect = new Rect(padding, padding, getMeasuredWidth() - padding, getMeasuredHeight() - padding);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (pressed) {
			paint.setColor(Color.rgb(168, 193, 225));
		} else {
			paint.setColor(getResources().getColor(R.color.white));
		}
		canvas.drawRoundRect(bounds, 15, 15, paint);
		if(bitmap != null) {
			// The whole bitmap is scaled into dstRect, so its aspect ratio is not kept.
			canvas.drawBitmap(bitmap, srcRect, dstRect, null);
		}
		LogUtil.log("TAG", bounds.left + "," + bounds.right + "," + bounds.top + "," + bounds.bottom);
		if (srcRect != null) {
			LogUtil.log("TAG", srcRect.left + "," + srcRect.right + "," + srcRect.top + "," + srcRect.bottom);
		}
		LogUtil.log("TAG", dstRect.left + "," + dstRect.right + "," + dstRect.top + "," + dstRect.bottom);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		updateBounds();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogUtil.log("TAG1", event.getAction() + "");
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// MOVE keeps the pressed color even when the finger has left the view.
			pressed = true;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			invalidate();
			break;
		}
		// super.onTouchEvent is never called, so touches do not trigger click listeners set on
		// this view.
		return true;
	}

	public void setBackgroundBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// bitmap must not be null, since its size is read here.
		srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		invalidate();
	}
	@Override
	public void setImageBitmap(Bitmap bm) {
		LogUtil.log(logTag, "setImageBitmap");
		setBackgroundBitmap(bm);
	}
	@Override
	public void setImageDrawable(Drawable drawable) {
		LogUtil.log(logTag, "setImageDrawable");
		// The drawable must be a BitmapDrawable, or this cast throws.
		setBackgroundBitmap(((BitmapDrawable) drawable).getBitmap());
	}
	@Override
	public void setImageResource(int resId) {
		LogUtil.log(logTag, "setImageResource");
		setImageDrawable(getResources().getDrawable(resId));
	}
}
