package com.dravotia.wccp.model.dao.table;

/**
 * Api 用户表模型
 *
 */
public class TbUser extends ITbColumn {

	// 索引号
	public static String indexNum = "indexNum";

	// 用户ID
	public static String userId = "userId";

	// 警号
	public static String policeNum = "policeNum";

	// 用户名
	public static String name = "name";
	// 部门
	public static String deptId = "deptId";
	// 手机号码
	public static String telephoneNum = "telephoneNum";
	// 版本号
	public static String version = "version";
	// 性别
	public static String gender = "gender";
	// 职位
	public static String post = "post";

}
