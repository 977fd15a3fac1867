/*
 * Key strings for a reported message: phone number, content and send time.
 */
package com.dravotia.wccp.model.dao.table;

public class TbjbMsg extends ITbColumn {
	// 电话
	public static String phoneNum = "phoneNum";
	// 内容
	public static String msgContent = "msgContent";
	// 发送时间
	public static String time = "time";
}
