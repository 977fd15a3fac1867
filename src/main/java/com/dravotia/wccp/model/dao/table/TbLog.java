package com.dravotia.wccp.model.dao.table;

public class TbLog extends ITbColumn {
	public static String content = "content";
	public static String time = "time";
	// 1.用户登录,2用户登出.3用户操作,4消息列表,5群组列表 6群组成员 7消息搜索 8联系人列表 9事务查询 10部门查询 11搜索搜索
	// 12精确查询13卸载程序 14精确查询 15功能小助手
	public static String type = "type";
}
