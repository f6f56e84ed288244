package com.renledex.util;

import android.util.Log;

/**
 * Front for android.util.Log, so the app logs through one place; tags are simple class names.
 */
public class LogUtil {

	public static String makeLogTag(Class<?> cls) {
		return cls.getSimpleName();
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	/** The everyday trace of requests and state, at debug level. */
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg, Throwable t) {
		Log.w(tag, msg, t);
	}

	public static void error(String tag, Throwable t) {
		Log.e(tag, String.valueOf(t), t);
	}

	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
