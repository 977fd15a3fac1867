/*
 * Turns times into strings with SimpleDateFormat in Locale.CHINA. Each formatting call builds a
 * new formatter. The String overload of formatDateByMills accepts either a stored full-pattern
 * string or a millisecond count written as digits, and routes both through the long overload.
 */
package com.dravotia.wccp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。
 * <p>
 * 保存的时间统一为"yyyy-MM-dd HH:mm:ss"格式的字符串（getCurrentDateStr、getDateStr、
 * getDateStrByMills），显示时用formatDateByMills按类型转换：<br>
 * 1 - yyyy-MM-dd HH:mm:ss<br>
 * 2 - yyyy-MM-dd HH:mm<br>
 * 3 - yyyy-MM-dd<br>
 * 其他类型按1处理。
 */
public class DateUtils {

	private static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";
	private static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
	private static final String PATTERN_DAY = "yyyy-MM-dd";

	/**
	 * 当前时间，格式yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentDateStr() {
		return getDateStr(new Date());
	}

	/**
	 * 指定时间，格式yyyy-MM-dd HH:mm:ss
	 */
	public static String getDateStr(Date date) {
		// A fresh SimpleDateFormat per call, because one instance must not be shared between
		// threads.
		return new SimpleDateFormat(PATTERN_FULL, Locale.CHINA).format(date);
	}

	/**
	 * 毫秒数对应的时间，格式yyyy-MM-dd HH:mm:ss
	 */
	public static String getDateStrByMills(long mills) {
		return getDateStr(new Date(mills));
	}

	/**
	 * 毫秒数对应的日期和时分秒，格式yyyy-MM-dd HH:mm:ss
	 */
	public static String getDateHourByMills(long mills) {
		// Gives exactly the same result as getDateStrByMills.
		return getDateStr(new Date(mills));
	}

	/**
	 * 按类型格式化毫秒数
	 */
	public static String formatDateByMills(long mills, int type) {
		return new SimpleDateFormat(getPattern(type), Locale.CHINA).format(new Date(mills));
	}

	/**
	 * 按类型格式化保存的时间字符串：全是数字时按毫秒数处理，否则按yyyy-MM-dd HH:mm:ss解析。
	 * 无法解析时原样返回。
	 */
	public static String formatDateByMills(String time, int type) {
		if (Utils.isNullOrEmpty(time)) {
			return time;
		}
		// Only strings made entirely of digits take this path. A sign such as "-5" falls through
		// to the date parse, fails and is returned unchanged. More than 19 digits overflow long,
		// and parseLong throws NumberFormatException, which is not caught here.
		if (time.matches("\\d+")) {
			return formatDateByMills(Long.parseLong(time), type);
		}
		try {
			// parse reads from the start of the string and may stop before its end, so text after
			// a valid full pattern is ignored. For example, "abc" throws ParseException and is
			// returned as is.
			Date date = new SimpleDateFormat(PATTERN_FULL, Locale.CHINA).parse(time);
			return formatDateByMills(date.getTime(), type);
		} catch (ParseException e) {
			return time;
		}
	}

	private static String getPattern(int type) {
		switch (type) {
		case 2:
			return PATTERN_MINUTE;
		case 3:
			return PATTERN_DAY;
		default:
			return PATTERN_FULL;
		}
	}
}
