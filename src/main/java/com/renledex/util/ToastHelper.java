/*
 * Shows a toast-like message by adding an inflated view directly to the window manager as a
 * top-centred system window, then schedules the caller's handler message arg. Static fields
 * remember the last text, view and time. When the same text repeats within the delay, the old view
 * is removed before the new one is added, so the two do not stack.
 */
package com.renledex.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renledex.R;

public class ToastHelper {
	/**
	 * Milliseconds used both for the handler message and as the window in which a repeated text
	 * replaces the previous view.
	 */
	private static final int delay = 2000;
	private static long lastShowTime = 0;
	private static int lastText = 0;
	private static View lastView = null;

	public static View showToast(Context context, int text, Handler handler, int arg) {
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		View view = LayoutInflater.from(context)
				.inflate(R.layout.toast_waigua, null);
		TextView textView = (TextView) view.findViewById(R.id.nameTextView);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.windowAnimations = android.R.style.Animation_Toast;
		params.alpha = 1.0f;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		textView.setText(text);
		if (lastText == text)
		{
			// A different text, or a repeat after more than 2000 ms, leaves the older view
			// attached.
			if (lastView != null
					&& (System.currentTimeMillis() - lastShowTime) <= delay)
				wm.removeView(lastView);
		}

                wm.addView(view, params);

		lastText = text;
		lastShowTime = System.currentTimeMillis();
		lastView = view;
		// Dropping pending arg messages restarts the 2000 ms countdown, so only the newest show's
		// message is delivered.
		handler.removeMessages(arg);
		handler.sendEmptyMessageDelayed(arg, delay);

		return view;
	}
}
