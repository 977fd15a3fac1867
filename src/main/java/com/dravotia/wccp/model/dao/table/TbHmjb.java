/*
 * Key strings for a phone report record: number, type code and text, account, location, time and
 * remark.
 */
package com.dravotia.wccp.model.dao.table;

public class TbHmjb extends ITbColumn {
	// 电话
	public static String phoneNum = "phoneNum";
	// 类型
	public static String typeNum = "type";
	// 类型文本
	public static String typeName = "typeName";
	// 账号
	public static String account = "account";
	// 归属地
	public static String address = "address";
	// 接警时间
	public static String time = "time";
	// 备注
	public static String remark = "remark";
}
