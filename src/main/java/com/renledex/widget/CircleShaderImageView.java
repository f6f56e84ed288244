/*
 * Circular variant of the shape image view. It supplies an oval shape and draws optional
 * background and foreground stroke rings plus an overlay on top of the base drawing. It measures
 * itself as a square.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

public class CircleShaderImageView extends ShapeImageView {
	public CircleShaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initShape() {
		shape = new OvalShape();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (backgroundStrokeWidth > 0) {
			// Both rings are centred in the view with a radius of half the width less one pixel,
			// so they rely on the square measurement below.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2,
					getWidth() / 2 - 1, backgroundStrokePaint);
		}
		if (strokeWidth > 0) {
			canvas.drawCircle(getWidth() / 2, getHeight() / 2,
					getWidth() / 2 - 1, strokePaint);
		}
		if (null != overlayDrawable)
			overlayDrawable.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		int width_size = MeasureSpec.getSize(widthMeasureSpec);
		int width_mode = MeasureSpec.getMode(widthMeasureSpec);
		int height_size = MeasureSpec.getSize(heightMeasureSpec);
		int height_mode = MeasureSpec.getMode(heightMeasureSpec);

		// The side comes from an exact width first, else from an exact height. For example, an
		// exact width of 120 gives 120x120 whatever the height spec, and with neither exact the
		// view measures 0x0.
		if (width_mode == MeasureSpec.EXACTLY) {
			width = width_size;
			height = width_size;
		} else if (height_mode == MeasureSpec.EXACTLY) {
			width = height_size;
			height = height_size;
		}

		setMeasuredDimension(width, height);
	}

}
