package com.renledex.screenshot;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapCropper {

	/**
	 * Scales source (through scaler) until it covers targetWidth x targetHeight, then cuts out
	 * the centre at that size. May return source itself when nothing changes.
	 */
	public static Bitmap scaleAndCropBitmap(Matrix scaler, Bitmap source, int targetWidth,
			int targetHeight, boolean filter) {
		float scale = Math.max((float) targetWidth / source.getWidth(),
				(float) targetHeight / source.getHeight());
		Bitmap scaled = source;
		if (scale != 1F) {
			scaler.setScale(scale, scale);
			scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), scaler, filter);
		}
		int width = Math.min(targetWidth, scaled.getWidth());
		int height = Math.min(targetHeight, scaled.getHeight());
		Bitmap result = Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2,
				(scaled.getHeight() - height) / 2, width, height);
		if (scaled != source && scaled != result) {
			scaled.recycle();
		}
		return result;
	}

	private BitmapCropper() {
	}
}
