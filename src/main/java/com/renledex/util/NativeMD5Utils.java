/*
 * Exposes getMD5 from native library "util", loaded at class initialization.
 */
package com.renledex.util;

import android.content.Context;

public class NativeMD5Utils {
    public static native String getMD5(final Context ctx, String str);

	static{
		System.loadLibrary("util");
	}
}
