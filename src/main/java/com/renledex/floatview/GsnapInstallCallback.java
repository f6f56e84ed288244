/*
 * Root callback for FloatMenuView's shell. On success it copies the gsnap asset into the app's
 * private files if it is not there yet and runs chmod 755 on it through the same shell. It then
 * creates the ScreenshotWindow and starts takeScreenshot. A failed root result does nothing.
 */
package com.renledex.floatview;

import android.content.Context;

import com.renledex.screenshot2.RootCallback;
import com.renledex.screenshot2.ScreenshotWindow;
import com.renledex.util.AndroidUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class GsnapInstallCallback implements RootCallback {
	final FloatMenuView owner;

	GsnapInstallCallback(FloatMenuView floatMenuView) {
		owner = floatMenuView;
	}

	@Override
	public void onRootResult(boolean success) {
		if (success) {
			File file = new File(FloatMenuView.gsnapPath);
			if (!file.exists()) {
				InputStream inputStream;
				java.io.FileOutputStream fileOutputStream;
				try {
					inputStream = owner.context.getAssets().open(
							"gsnap");
					fileOutputStream = owner.context.openFileOutput(
							"gsnap", Context.MODE_PRIVATE);
					// The asset is written only when the file is absent, so later screenshots
					// reuse the installed helper.
					AndroidUtils.copyStream(inputStream, fileOutputStream);
					owner.rootShell.sendCommand((new StringBuilder("chmod 755"))
							.append(" ").append(
									FloatMenuView.gsnapPath)
							.toString());
				} catch (FileNotFoundException filenotfoundexception) {
					filenotfoundexception.printStackTrace();
					// no helper, no shot: message 2 finds no file and brings the float icon back
					owner.screenshotPath = "";
					owner.handler.sendEmptyMessage(2);
					return;
				} catch (IOException ioexception) {
					ioexception.printStackTrace();
					// Deleting the partial copy makes the next attempt copy it again; no
					// screenshot is taken this time.
					owner.context.deleteFile("gsnap");
					return;
				}
			}
			// Must be created before takeScreenshot, which calls cancel on it first.
			owner.gsnapRunner = new ScreenshotWindow(
					owner.context);
			owner.takeScreenshot();
		}
	}
}
