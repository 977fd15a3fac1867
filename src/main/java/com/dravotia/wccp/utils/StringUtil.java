/*
 * Same check as Utils.isNullOrEmpty; whitespace-only strings count as non-empty.
 */
package com.dravotia.wccp.utils;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null或长度为0时返回true
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
