package com.renledex.util;

import android.util.Patterns;

import java.util.Locale;

public class UrlUtil {

	/** True for a well-formed http or https web address, the only kind a notice may link to. */
	public static boolean isValidUrl(String url) {
		String lower = url.trim().toLowerCase(Locale.US);
		return (lower.startsWith("http://") || lower.startsWith("https://"))
				&& Patterns.WEB_URL.matcher(url.trim()).matches();
	}
}
