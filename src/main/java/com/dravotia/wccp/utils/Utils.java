/*
 * Static helpers for empty-string checks, display metrics read from the context's resources, and
 * regex extraction of numbers and web addresses from message text.
 */
package com.dravotia.wccp.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具：空串判断、屏幕尺寸、短信内容中的号码和网址提取
 */
public class Utils {

	/**
	 * 短信中的号码：连续5位及以上的数字（手机号、固话、95开头的服务号、银行卡号等）。
	 */
	private static final Pattern PHONE_NUM_PATTERN = Pattern.compile("\\d{5,}");

	/**
	 * 短信中的网址：带协议头的地址，或以常见顶级域名结尾的域名（可带端口和路径）。
	 */
	private static final Pattern WEB_SITE_PATTERN = Pattern.compile(
			"(?i)(?:(?:https?|ftp)://[a-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+"
					+ "|(?:www\\.)?[a-z0-9\\-]+(?:\\.[a-z0-9\\-]+)*\\."
					+ "(?:com|cn|net|org|gov|edu|info|biz|cc|tv|me|co|io|top|xyz|vip|club|site|wang|shop|ren|mobi|asia|hk|tk|online|tech|store|app)"
					+ "(?![a-z0-9\\-])(?::\\d+)?(?:/[a-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]*)?)");

	/**
	 * null或长度为0时返回true
	 */
	public static boolean isNullOrEmpty(String str) {
		// Whitespace-only strings count as non-empty.
		return str == null || str.length() == 0;
	}

	/**
	 * 当前屏幕宽度（像素）
	 */
	public static int getCurScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 当前屏幕高度（像素）
	 */
	public static int getCurScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 屏幕密度（dp到px的比例）
	 */
	public static float getDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}

	/**
	 * 按出现顺序取出文本中的号码，没有时返回空列表
	 */
	public static List<String> getPhoneNum(String text) {
		// Example: "code 12345, ext 1234" gives ["12345"], since four digits are too few. Digits
		// inside words also match, such as "abc12345".
		return findAll(PHONE_NUM_PATTERN, text);
	}

	/**
	 * 按出现顺序取出文本中的网址，没有时返回空列表
	 */
	public static List<String> getWebSite(String text) {
		// Matching ignores case. Example: "visit example.com today" gives ["example.com"], while
		// "example.company" gives nothing, because the lookahead rejects a top-level domain
		// followed by more letters.
		return findAll(WEB_SITE_PATTERN, text);
	}

	/**
	 * Null or empty text yields a new empty list rather than null, so callers can iterate without
	 * checks.
	 */
	private static List<String> findAll(Pattern pattern, String text) {
		List<String> list = new ArrayList<String>();
		if (isNullOrEmpty(text)) {
			return list;
		}
		Matcher matcher = pattern.matcher(text);
		// Each find resumes after the previous match, so matches never overlap.
		while (matcher.find()) {
			list.add(matcher.group());
		}
		return list;
	}
}
