/*
 * Finds faces in the crop view's source bitmap and turns them into crop highlights. run works off
 * the UI thread on a copy scaled to at most 256 pixels wide, then posts a FaceDetectCallback,
 * which calls applyFaceCrop or applyCenteredCrop, to the view's handler. The scale field links
 * these steps: createScaledBitmap sets the shrink factor, run inverts it, and applyFaceCrop
 * multiplies detected positions by it to get back to source pixels.
 */
package com.renledex.floatview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.renledex.screenshot.CropHighlightView;

class FaceDetectTask implements Runnable {
	int faceCount;
	Matrix imageMatrix;
	/**
	 * Starts at 1 and stays 1 when the source is at most 256 pixels wide.
	 */
	float scale;
	final ScreenshotCropView cropView;

	FaceDetectTask(ScreenshotCropView binding) {
		cropView = binding;
		scale = 1.0F;
		// The array length caps detection at three faces.
		faces = new android.media.FaceDetector.Face[3];
	}

	final void applyCenteredCrop() {
		boolean scale = false;
		CropHighlightView cropHighlightView = new CropHighlightView(cropView.cropImageView);
		int width = cropView.sourceBitmap.getWidth();
		int height = cropView.sourceBitmap.getHeight();
		Rect rect = new Rect(0, 0, width, height);
		// Example: a 1080x1920 source gives an 864 square; a 16x9 target cuts the height to
		// 9*864/16 = 486, placed at x 108, y 717.
		int cropWidthSize = Math.min(width, height) * 4 / 5;
		int cropHeightSize = cropWidthSize;
		if (cropView.targetWidth != 0 && cropView.targetHeight != 0) {
			if (cropView.targetWidth > cropView.targetHeight) {
				cropHeightSize = (cropView.targetHeight * cropWidthSize) / cropView.targetWidth;
			} else {
				cropWidthSize = (cropView.targetWidth * cropHeightSize) / cropView.targetHeight;
			}
		}
		int x = (width - cropWidthSize) / 2;
		int y = (height - cropHeightSize) / 2;
		RectF cropRect = new RectF(x, y, x + cropWidthSize, y + cropHeightSize);
		boolean keepRatio = scale;
		if (cropView.targetWidth != 0 && cropView.targetHeight != 0) {
			keepRatio = true;
		}
		cropHighlightView.setup(imageMatrix, rect, cropRect, cropView.circle, keepRatio);
		cropView.cropImageView.addHighlight(cropHighlightView);
	}

	final void applyFaceCrop(FaceDetector.Face face) {
		boolean scale = false;
		PointF midPoint = new PointF();
		// r is half the side of the face square: twice the eye distance, in source pixels.
		int r = ((int) (face.eyesDistance() * this.scale)) * 2;
		face.getMidPoint(midPoint);
		midPoint.x *= this.scale;
		midPoint.y *= this.scale;
		int midX = (int) midPoint.x;
		int midY = (int) midPoint.y;
		CropHighlightView cropHighlightView = new CropHighlightView(cropView.cropImageView);
		int width = cropView.sourceBitmap.getWidth();
		int height = cropView.sourceBitmap.getHeight();
		Rect imageRect = new Rect(0, 0, width, height);
		RectF faceRect = new RectF(midX, midY, midX, midY);
		faceRect.inset(-r, -r);
		// Each overflow check shrinks the square equally on all sides, so it stays centered:
		// midpoint (100, 300) with r 150 gives (-50, 150, 250, 450), and the left check insets by
		// 50 to give (0, 200, 200, 400).
		if (faceRect.left < 0.0F) {
			faceRect.inset(-faceRect.left, -faceRect.left);
		}
		if (faceRect.top < 0.0F) {
			faceRect.inset(-faceRect.top, -faceRect.top);
		}
		if (faceRect.right > ((float) imageRect.right)) {
			faceRect.inset(faceRect.right - ((float) imageRect.right), faceRect.right - ((float) imageRect.right));
		}
		if (faceRect.bottom > ((float) imageRect.bottom)) {
			faceRect.inset(faceRect.bottom - ((float) imageRect.bottom), faceRect.bottom - ((float) imageRect.bottom));
		}
		boolean keepRatio = scale;
		if (cropView.targetWidth != 0 && cropView.targetHeight != 0) {
			keepRatio = true;
		}
		cropHighlightView.setup(imageMatrix, imageRect, faceRect, cropView.circle, keepRatio);
		cropView.cropImageView.addHighlight(cropHighlightView);
	}

	FaceDetector.Face[] faces;

	private Bitmap createScaledBitmap() {
		Bitmap bitmap;
		if (cropView.sourceBitmap == null) {
			bitmap = null;
		} else {
			int picSize = 256;
			if (cropView.sourceBitmap.getWidth() > picSize) {
				// Example: a 1080-wide source gives 256/1080, about 0.237, and run then inverts it
				// to about 4.22.
				scale = ((float) picSize) / cropView.sourceBitmap.getWidth();
			}
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			bitmap = Bitmap.createBitmap(cropView.sourceBitmap, 0, 0, cropView.sourceBitmap.getWidth(), cropView.sourceBitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

	public void run() {
		try {
			imageMatrix = cropView.cropImageView.getImageMatrix();
			Bitmap b = createScaledBitmap();
			scale = 1.0F / scale;
			if (b != null && cropView.detectFaces) {
				int nFaces = faces.length;
				FaceDetector detector = new FaceDetector(b.getWidth(), b.getHeight(), nFaces);
				// faceCount keeps its previous value, 0 at first, when detection is skipped.
				faceCount = detector.findFaces(b, faces);
			}
			// Bitmap.createBitmap can return the source itself when no scaling applies, and that
			// bitmap must not be recycled.
			if (b != null && b != cropView.sourceBitmap) {
				b.recycle();
			}

			cropView.handler.post(new FaceDetectCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			// The callback is still posted after an error, so a centered crop can still be added.
			cropView.handler.post(new FaceDetectCallback(this));
		}
	}
}
