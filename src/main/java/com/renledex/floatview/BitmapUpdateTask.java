/*
 * Runs through the crop view's handler for CropSetupTask. It swaps in a new source bitmap when the
 * captured one differs, centers the image while it is unzoomed, then releases the latch the setup
 * thread waits on before face detection.
 */
package com.renledex.floatview;

import android.graphics.Bitmap;

import com.renledex.screenshot.ZoomImageView;
import com.renledex.util.LogUtil;

import java.util.concurrent.CountDownLatch;

class BitmapUpdateTask implements Runnable {

	private final Bitmap bitmap;
	private final CountDownLatch latch;
	final CropSetupTask setupTask;

	BitmapUpdateTask(CropSetupTask csTask, Bitmap b, CountDownLatch l) {
		setupTask = csTask;
		bitmap = b;
		latch = l;
	}

	public void run() {
		try {
			LogUtil.log("CROP", "run1()");
			if (bitmap != setupTask.cropView.sourceBitmap) {
				if (bitmap != null) {
					((ZoomImageView) setupTask.cropView.cropImageView).resetBitmap(bitmap, true);
					// The old bitmap is recycled only after the view already holds the new one.
					setupTask.cropView.sourceBitmap.recycle();
					setupTask.cropView.sourceBitmap = bitmap;
				}
			}
			if (setupTask.cropView.cropImageView.getScale() == 1.0F){
				((ZoomImageView) setupTask.cropView.cropImageView).center(true, true);
			}
			latch.countDown();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
