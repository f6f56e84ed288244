/*
 * Holds a list of CropHighlightView objects over the ZoomImageView bitmap, passes each new image
 * matrix to them and draws them after the picture. On a down it hit-tests them in list order and
 * remembers the first one hit, with its edge and the touch point; each move then sends its delta
 * to that highlight until up or cancel. A ScreenshotCropView, if set, blocks touches while saving,
 * and its multiFace flag makes a down pick a face instead of starting a drag.
 */
package com.renledex.screenshot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renledex.floatview.ScreenshotCropView;

import java.util.ArrayList;

/**
 * The screenshot with its crop highlights. A drag moves or resizes the highlight under the
 * finger; while several faces are offered, a tap picks one and drops the others.
 */
public class CropImageView extends ZoomImageView {

	public final ArrayList<CropHighlightView> highlightViews = new ArrayList<CropHighlightView>();

	private ScreenshotCropView cropImage;
	private CropHighlightView motionHighlightView;
	private int motionEdge;
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCropImage(ScreenshotCropView cropImage) {
		this.cropImage = cropImage;
	}

	public void addHighlight(CropHighlightView highlightView) {
		highlightViews.add(highlightView);
		invalidate();
	}

	/** Highlights follow the image whenever its matrix changes. */
	@Override
	public void setImageMatrix(Matrix matrix) {
		super.setImageMatrix(matrix);
		// Null while the ImageView constructor runs.
		if (highlightViews != null) {
			for (CropHighlightView highlightView : highlightViews) {
				highlightView.setMatrix(getImageMatrix());
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (CropHighlightView highlightView : highlightViews) {
			highlightView.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false stops any drag from starting or continuing while a save runs.
		if (cropImage != null && cropImage.saving) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (CropHighlightView highlightView : highlightViews) {
				// A point outside every highlight starts no drag.
				int edge = highlightView.getHit(x, y);
				if (edge != CropHighlightView.GROW_NONE) {
					if (cropImage != null && cropImage.multiFace) {
						pick(highlightView);
					} else {
						motionHighlightView = highlightView;
						motionEdge = edge;
						lastX = x;
						lastY = y;
					}
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (motionHighlightView != null) {
				// Deltas are measured from the previous event, not the down point, because
				// handleMotion adds them step by step: moving from 100 to 105 and then to 110
				// sends 5 and then 5.
				motionHighlightView.handleMotion(motionEdge, x - lastX, y - lastY);
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			motionHighlightView = null;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Clearing multiFace means later downs start drags on the single remaining highlight.
	 */
	private void pick(CropHighlightView highlightView) {
		highlightViews.clear();
		highlightViews.add(highlightView);
		highlightView.setFocus(true);
		cropImage.selectedArea = highlightView;
		cropImage.multiFace = false;
		invalidate();
	}
}
