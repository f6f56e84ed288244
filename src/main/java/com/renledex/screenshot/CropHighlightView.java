package com.renledex.screenshot;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * The crop selection drawn over a CropImageView: a rectangle or a circle kept in bitmap
 * coordinates and shown through the image matrix. When it has the focus, the image outside it
 * is darkened and it shows grab handles; it can be moved, or resized from an edge.
 */
public class CropHighlightView {

	static final int GROW_NONE = 1;
	static final int GROW_LEFT = 2;
	static final int GROW_RIGHT = 4;
	static final int GROW_TOP = 8;
	static final int GROW_BOTTOM = 16;
	static final int MOVE = 32;

	/** How far from an edge, in view pixels, a touch still grabs it. */
	private static final float HYSTERESIS = 20F;
	/** The smallest selection, in bitmap pixels. */
	private static final float MIN_SIZE = 25F;

	private final View view;
	private final Matrix matrix = new Matrix();
	private RectF imageRect;
	private RectF cropRect;
	private Rect drawRect;
	private boolean circle;
	private boolean keepRatio;
	private float aspect;
	private boolean focus;

	private final Paint shadePaint = new Paint();
	private final Paint outlinePaint = new Paint();

	public CropHighlightView(View view) {
		this.view = view;
		shadePaint.setARGB(125, 50, 50, 50);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setColor(0xFFFF8A00);
	}

	/**
	 * imageRect is the whole bitmap and cropRect the first selection, both in bitmap pixels. A
	 * circle always keeps its ratio.
	 */
	public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean keepRatio) {
		matrix.set(m);
		this.imageRect = new RectF(imageRect);
		this.cropRect = cropRect;
		this.circle = circle;
		this.keepRatio = circle || keepRatio;
		aspect = cropRect.width() / cropRect.height();
		drawRect = computeLayout();
	}

	void setMatrix(Matrix m) {
		matrix.set(m);
		drawRect = computeLayout();
	}

	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	/** The selection in bitmap pixels. */
	public Rect getCropRect() {
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
	}

	void draw(Canvas canvas) {
		Path path = new Path();
		if (circle) {
			path.addCircle(drawRect.exactCenterX(), drawRect.exactCenterY(), drawRect.width() / 2F, Path.Direction.CW);
		} else {
			path.addRect(new RectF(drawRect), Path.Direction.CW);
		}
		if (focus) {
			Rect viewRect = new Rect();
			view.getDrawingRect(viewRect);
			canvas.save();
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawRect(viewRect, shadePaint);
			canvas.restore();
		}
		canvas.drawPath(path, outlinePaint);
		if (focus) {
			outlinePaint.setStyle(Paint.Style.FILL);
			float radius = 8F;
			canvas.drawCircle(drawRect.left, drawRect.exactCenterY(), radius, outlinePaint);
			canvas.drawCircle(drawRect.right, drawRect.exactCenterY(), radius, outlinePaint);
			canvas.drawCircle(drawRect.exactCenterX(), drawRect.top, radius, outlinePaint);
			canvas.drawCircle(drawRect.exactCenterX(), drawRect.bottom, radius, outlinePaint);
			outlinePaint.setStyle(Paint.Style.STROKE);
		}
	}

	/** Which edges (GROW_* bits), MOVE or GROW_NONE a touch at this view point takes. */
	int getHit(float x, float y) {
		Rect r = computeLayout();
		int hit = GROW_NONE;
		if (circle) {
			float dx = x - r.exactCenterX();
			float dy = y - r.exactCenterY();
			float distance = (float) Math.sqrt(dx * dx + dy * dy);
			float delta = distance - r.width() / 2F;
			if (Math.abs(delta) <= HYSTERESIS) {
				if (Math.abs(dy) > Math.abs(dx)) {
					hit = dy < 0 ? GROW_TOP : GROW_BOTTOM;
				} else {
					hit = dx < 0 ? GROW_LEFT : GROW_RIGHT;
				}
			} else if (distance < r.width() / 2F) {
				hit = MOVE;
			}
			return hit;
		}
		boolean vertical = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
		boolean horizontal = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
		if (Math.abs(r.left - x) < HYSTERESIS && vertical) {
			hit |= GROW_LEFT;
		}
		if (Math.abs(r.right - x) < HYSTERESIS && vertical) {
			hit |= GROW_RIGHT;
		}
		if (Math.abs(r.top - y) < HYSTERESIS && horizontal) {
			hit |= GROW_TOP;
		}
		if (Math.abs(r.bottom - y) < HYSTERESIS && horizontal) {
			hit |= GROW_BOTTOM;
		}
		if (hit == GROW_NONE && r.contains((int) x, (int) y)) {
			hit = MOVE;
		}
		return hit;
	}

	/** Applies a drag of dx, dy view pixels that started on the given hit. */
	void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		float xScale = cropRect.width() / r.width();
		float yScale = cropRect.height() / r.height();
		if (edge == MOVE) {
			moveBy(dx * xScale, dy * yScale);
		} else if (edge != GROW_NONE) {
			if ((edge & (GROW_LEFT | GROW_RIGHT)) == 0) {
				dx = 0;
			}
			if ((edge & (GROW_TOP | GROW_BOTTOM)) == 0) {
				dy = 0;
			}
			growBy(((edge & GROW_LEFT) != 0 ? -1 : 1) * dx * xScale,
					((edge & GROW_TOP) != 0 ? -1 : 1) * dy * yScale);
		}
	}

	private void moveBy(float dx, float dy) {
		cropRect.offset(dx, dy);
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
		drawRect = computeLayout();
		view.invalidate();
	}

	/** Grows (or shrinks) both opposite edges by dx and dy, keeping the selection in the image. */
	private void growBy(float dx, float dy) {
		if (keepRatio) {
			if (dx != 0) {
				dy = dx / aspect;
			} else if (dy != 0) {
				dx = dy * aspect;
			}
		}
		RectF r = new RectF(cropRect);
		if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
			dx = (imageRect.width() - r.width()) / 2F;
			if (keepRatio) {
				dy = dx / aspect;
			}
		}
		if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
			dy = (imageRect.height() - r.height()) / 2F;
			if (keepRatio) {
				dx = dy * aspect;
			}
		}
		r.inset(-dx, -dy);
		if (r.width() < MIN_SIZE) {
			r.inset(-(MIN_SIZE - r.width()) / 2F, 0F);
		}
		float minHeight = keepRatio ? MIN_SIZE / aspect : MIN_SIZE;
		if (r.height() < minHeight) {
			r.inset(0F, -(minHeight - r.height()) / 2F);
		}
		r.offset(Math.max(0, imageRect.left - r.left), Math.max(0, imageRect.top - r.top));
		r.offset(Math.min(0, imageRect.right - r.right), Math.min(0, imageRect.bottom - r.bottom));
		cropRect.set(r);
		drawRect = computeLayout();
		view.invalidate();
	}

	private Rect computeLayout() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}
}
