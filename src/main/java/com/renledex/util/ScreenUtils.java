package com.renledex.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

/**
 * Reads the size of the screen that a window or a view is shown on.
 */
public class ScreenUtils {

	public static int getScreenWidth(Window window) {
		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static DisplayMetrics getDisplayMetrics(View view) {
		return view.getResources().getDisplayMetrics();
	}
}
