/*
 * Holds one static flag. It is a separate field from Contants.isNeedSystemAuthority, and changing
 * one leaves the other unchanged.
 */
package com.dravotia.wccp.contants;

public final class GlobalData {

	/**
	 * 是否需要系统权限，为true时媒体文件存到 /sdcard/DCIM/JMTX/
	 */
	public static boolean isNeedSystemAuthority = false;
}
