/*
 * Key strings for a key/value configuration entry.
 */
package com.dravotia.wccp.model.dao.table;

public class TbKeyValue extends ITbColumn {
	/**
	 * 表 唯一键
	 */
	public static String configkey = "configkey";
	public static String value = "value";
}
