/*
 * Date helpers built on SimpleDateFormat and Calendar, using the default locale and time zone.
 * They read the current hour, compare two date strings in a given pattern and reformat yyyy-MM
 * month strings. They also parse or truncate to a day, check whether a millisecond time falls on
 * today, and format a timestamp given in seconds.
 */
package com.renledex.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 * 
 */
public class DateUtils {

	private static final String logTag = LogUtil.makeLogTag(DateUtils.class);

	private static SimpleDateFormat monthFormat = new SimpleDateFormat(
			"yyyy-MM");

	private static SimpleDateFormat chineseMonthFormat = new SimpleDateFormat(
			"yyyy年MM月");

	/**
	 * 返回当前小时
	 * 
	 * @return
	 */
	public static int getCurrentHour() {
		Calendar calendar = Calendar.getInstance();
		int hour = 0;
		try {
			hour = calendar.get(Calendar.HOUR_OF_DAY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hour;
	}

	public static int compareDates(String dateStr1, String dateStr2,
			String format) {

		// Result is 1, -1 or 0, and 0 also covers a parse failure, so an unparsable date compares
		// as equal.
		int result = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);

		try {
			Date date1 = dateFormat.parse(dateStr1);
			Date date2 = dateFormat.parse(dateStr2);

			if (date1.getTime() > date2.getTime()) {
				result = 1;
			} else if (date1.getTime() < date2.getTime()) {
				result = -1;
			}
		} catch (Exception e) {
		}

		return result;

	}

	public static String formatMonth(String date) {
		String string = null;
		try {
			Date date2 = monthFormat.parse(date);
			// Parsing then formatting normalizes the text, so a one-digit month gains a leading
			// zero; null is returned when parsing fails.
			string = monthFormat.format(date2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

	public static String formatMonthChinese(String s) {
		String string = null;
		try {
			Date date = monthFormat.parse(s);
			string = chineseMonthFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}

	public static Date parseDay(String s) {
		Date date;
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = format.parse(s);
		} catch (ParseException e) {
			LogUtil.error(logTag, "parse", e);
			// An unparsable string falls back to the current moment, not to midnight.
			date = new Date();
		}
		return date;
	}

	public static Date truncateToDay(Date d) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			// Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving midnight in
			// the default time zone.
			date = format.parse(format.format(d));
		} catch (ParseException e) {
			LogUtil.error(logTag, "formatToDay", e);
			new Date();
		}
		return date;

	}

	public static boolean isSameDay(long time) {

		boolean result = false;

		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(time);

		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(System.currentTimeMillis());

		// Year, month and day of month must all match, so the same day number in another month or
		// year is not today.
		if (c2.get(Calendar.YEAR) == c1.get(Calendar.YEAR)
				&& c2.get(Calendar.MONTH) == c1.get(Calendar.MONTH)
				&& c2.get(Calendar.DAY_OF_MONTH) == c1
						.get(Calendar.DAY_OF_MONTH)) {
			result = true;
		}
		return result;
	}

	/**
	 * 将以秒为单位的时间戳格式化为字符串，解析失败时返回空串
	 * 
	 * @param timestamp
	 * @return
	 */

	public static String formatTimestamp(String timestamp) {

		String time = "";
		try {
			long timestampLong = Long.parseLong(timestamp);
			// The input counts seconds, so it is scaled by 1000 to milliseconds; a non-numeric
			// string leaves the empty result.
			Date date = new Date(timestampLong * 1000);
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			time = format.format(date);
		} catch (Exception e) {
			LogUtil.error(logTag, e);
		}

		return time;
	}

}
