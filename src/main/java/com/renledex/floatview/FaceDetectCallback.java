/*
 * Posted by FaceDetectTask to the crop view's handler. It adds one crop highlight per detected
 * face, or a centered one when none were found, then selects and focuses the highlight when
 * exactly one exists.
 */
package com.renledex.floatview;

class FaceDetectCallback implements Runnable {
	final FaceDetectTask task;

	FaceDetectCallback(FaceDetectTask gthread) {
		task = gthread;
	}

	public void run() {
		task.cropView.multiFace = task.faceCount > 1;
		if (task.faceCount > 0) {
			for (int i = 0; i < task.faceCount; i++) {
				task.applyFaceCrop(task.faces[i]);
			}
		} else {
			if (task.cropView.sourceBitmap != null) {
				task.applyCenteredCrop();
			}
		}
		task.cropView.cropImageView.invalidate();
		if (task.cropView.cropImageView.highlightViews.size() == 1) {
			task.cropView.selectedArea = task.cropView.cropImageView.highlightViews.get(0);
			task.cropView.selectedArea.setFocus(true);
		}
	}
}
