/*
 * Key strings for a stored number record: the type id and name, intercept character and mode, the
 * number itself, area, organisation, and flags for revocation and pending update.
 */
package com.dravotia.wccp.model.dao.table;

public class TbDangeNum extends ITbColumn {

	// 录入诈骗号码，才有系统定义的诈骗类型
	public static String swinTypeID = "swinTypeID";
	/**
	 * Uses the same "swindleName" string as TbDangeSms, so both records share that key.
	 */
	public static String swindleName = "swindleName";
	// 特征 inter_character
	public static String interceType = "interceType";
	// 模式 interceMode
	public static String interceMode = "interceMode";
	// 号码
	public static String realNum = "realNum";
	// 省份
	public static String areaCode = "areaCode";
	// 组织名称
	public static String origanizName = "origanizName";
	// 诈骗号码是否撤销
	public static String isDelete = "isDelete";
	//诈骗号码更新状态
    public static String isUpdate = "isUpdate";
}
