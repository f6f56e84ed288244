/*
 * Shows toasts while suppressing repeats. A resource toast and a text toast are each kept in a
 * static field and reused, and the same message requested again within 2000 ms of its last showing
 * is ignored. Both methods are synchronized on the class, so this state stays consistent across
 * threads.
 */
package com.renledex.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {
	private static Toast toast;
	private static int lastResId;
	private static long lastShowTime;

	private static Toast textToast;
	private static String lastText;
	private static long lastTextShowTime;

	/**
	 * 防止相同的Toast在短时间内重复显示 ~
	 */
	public synchronized static void showToastRes(Context context, int resId) {
		if (toast != null) {
			if (lastResId == resId) {
				long interval = System.currentTimeMillis() - lastShowTime;
				Log.d("ToastUtils", "interval " + interval);
				// The interval counts from the last actual show, so a repeat at 1500 ms is dropped
				// and one at 2100 ms is shown.
				if (interval < 2000) {
					return;
				}
			}
			toast.setText(resId);
		} else {
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		}
		lastResId = resId;
		toast.show();
		lastShowTime = System.currentTimeMillis();
	}

	public synchronized static void showToastText(Context context, String text) {
		if (textToast != null) {
			if (lastText.equals(text)) {
				long interval = System.currentTimeMillis() - lastTextShowTime;
				Log.d("ToastUtils", "interval " + interval);
				if (interval < 2000) {
					return;
				}
			}
			textToast.setText(text);
		} else {
			textToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		lastText = text;
		textToast.show();
		lastTextShowTime = System.currentTimeMillis();
	}
}
