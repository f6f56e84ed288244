/*
 * Last step of the screenshot flow. On message 2 it opens the crop view for
 * FloatMenuView.screenshotPath if that file exists; otherwise it shows the float icon again. It
 * runs on the looper of the thread that built the menu view.
 */
package com.renledex.floatview;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class ScreenshotHandler extends Handler {
	final FloatMenuView owner;

	ScreenshotHandler(FloatMenuView floatMenuView) {
		owner = floatMenuView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			File file = new File(owner.screenshotPath);
			if (file.exists()) {
				ScreenshotCropView.create(owner.context, owner.screenshotPath)
						.show();
			} else {
				FloatIconView.getInstance(owner.context).show();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
