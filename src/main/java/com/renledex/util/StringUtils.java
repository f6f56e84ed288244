/*
 * Holds a null-or-empty string check, used by HttpUtils, and two shared name constants.
 */
package com.renledex.util;

public class StringUtils {
	public static boolean isEmpty(CharSequence str) {
		return (str == null || str.length() == 0);
	}
	
	public static String preferencesName = "goman_preferences";
	public static String searchHistoryKey = "search_history";
}
