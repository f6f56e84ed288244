package com.renledex.util;

import android.content.Context;

/**
 * Converts dp and sp sizes to pixels for the screen's density, rounding to the nearest pixel.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
