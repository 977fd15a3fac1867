/*
 * Key strings for an address entry: a type, a host, a port, and a separately stored port that
 * changes.
 */
package com.dravotia.wccp.model.dao.table;

public class TbIp extends ITbColumn {

	// 1.ip 2.port
	public static String type = "type";
	public static String ip = "ip";
	public static String port = "port";
	// 不断变化的端口
	public static String otherport = "otherport";
}
