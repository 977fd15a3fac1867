/*
 * Key strings for a recording: file path, name and time.
 */
package com.dravotia.wccp.model.dao.table;

public class TbYyjb extends ITbColumn {

	// 录音存放路径名称
	public static String filePath = "filePath";
	public static String name = "name";
	public static String time = "time";
}
