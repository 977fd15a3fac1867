/*
 * Holds one saved id key.
 */
package com.dravotia.wccp.model.dao.table;

public class TbLoginId extends ITbColumn {
	//已存的无线中心ID号
	public static String appId = "appid";
}
