/*
 * Background step that posts a BitmapUpdateTask to the crop view's handler and blocks on a
 * one-count latch until that task has run. It then runs face detection on this same thread, so
 * detection reads the image matrix only after the update.
 */
package com.renledex.floatview;

import android.graphics.Bitmap;

import com.renledex.util.LogUtil;

import java.util.concurrent.CountDownLatch;

class CropSetupTask implements Runnable {

	final ScreenshotCropView cropView;

	CropSetupTask(ScreenshotCropView c) {
		cropView = c;
	}

	public void run() {
		try {
			LogUtil.log("CROP", "run2()");
			final CountDownLatch latch = new CountDownLatch(1);
			final Bitmap b = cropView.sourceBitmap;
			cropView.handler.post(new BitmapUpdateTask(this, b, latch));
			try {
				latch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			cropView.faceDetectTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
